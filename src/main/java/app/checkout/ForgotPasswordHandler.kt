/*
 * Handles the forgot-password request result, and a null resource does nothing. Otherwise the
 * progress bar is hidden. On success, the server message goes to
 * AMSLanguageUtils.downloadLanguageModel with a ToastLambda that toasts the string it receives,
 * and the screen then closes. On failure, the invalid-email message goes through the same toast
 * path.
 */
package app.checkout

import android.view.View
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.forgotPassword.ForgotPasswordData
import com.lanlazo.app.ui.activities.HomeActivity

class ForgotPasswordHandler(private val fragment: ForgotPasswordFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        if (resource != null) {
            fragment.binding.progressBar.visibility =
                View.GONE
            if (resource is Resource.Success<*>) {
                AMSLanguageUtils.downloadLanguageModel(
                    (resource.value as ForgotPasswordData).message,
                    ToastLambda(0, fragment)
                )
                // In HomeActivity the fragment is removed through the activity, and any other host
                // goes back through the back-press dispatcher.
                if (fragment.requireActivity() is HomeActivity) {
                    (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                } else {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            } else if (resource is Resource.Failure) {
                AMSLanguageUtils.downloadLanguageModel(
                    fragment.getString(R.string.ams_invalid_email_error_message),
                    ToastLambda(
                        1,
                        fragment
                    )
                )
            }
        }
    }
}
