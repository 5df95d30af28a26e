/*
 * Takes each profile-update resource, including null, and hides the progress bar before looking at
 * it; states other than success and failure do only that.
 */
package app.checkout

import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData

/**
 * The profile's answer to the billing form: the saved profile is stored and the form goes on as a
 * local save would, with the address the profile now holds; a failure shows the server's message.
 */
class BillingResponseHandler(private val fragment: BillingDetailsFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        fragment.binding.progressBar.visibility = View.GONE
        if (resource is Resource.Success) {
            // A success must carry a UserProfileData; any other payload makes this cast throw.
            val profile = resource.value as UserProfileData
            ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(profile))
            val billing = profile.billing
            // The billing object is passed along with its fields spread out; a null billing passes
            // nulls throughout.
            fragment.saveBillingDetails(
                billing, billing?.first_name, billing?.last_name, billing?.company, billing?.address_1, billing?.address_2, billing?.city, billing?.state, billing?.postcode, billing?.country
            )
        } else if (resource is Resource.Failure && fragment.isAdded) {
            // With no message in the error body the toast is empty.
            Toast.makeText(fragment.requireContext(), resource.errorBody?.message.orEmpty(), Toast.LENGTH_SHORT).show()
        }
    }
}
