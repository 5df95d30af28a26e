/*
 * Handles the outcome of the shipping details request. On success it hides the progress bar,
 * caches the returned value as profile JSON, marks addressSaved on the shared view model and
 * removes the fragment from HomeActivity. On failure it hides the progress bar and toasts the
 * error. Other states change nothing.
 */
package app.checkout

import android.view.View
import android.widget.Toast
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.ui.activities.HomeActivity
import com.google.gson.Gson

class ShippingResultObserver(
    private val fragment: ShippingDetailsCompose
) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {

        if (resource is Resource.Success) {
            fragment.binding.progressBar.visibility = View.GONE

            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.please_try_again)
            ) { lang ->
                fragment.viewModel.resetMessageState()
            }

            ApiData.getInstance().setUserProfileData(
                fragment.requireContext(),
                Gson().toJson(resource.value)
            )

            fragment.sharedViewModel.value.addressSaved.value = true
            (fragment.requireActivity() as HomeActivity).removeFragment(fragment)

        } else if (resource is Resource.Failure) {
            fragment.binding.progressBar.visibility = View.GONE

            // With no error body, toString on the null gives the text "null" as the message.
            val message = resource.errorBody?.message.toString()

            if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
