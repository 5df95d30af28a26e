/*
 * Reacts to the result of a user verification request for the login fragment. It hides the
 * progress bar, and on success picks, from user_login, the service setting and the registration
 * flags, whether the login view gets onEmailVerified(true), onEmailVerified(false), or a
 * translated message download through a LoginFragmentCallback of kind 2 or 3. With service 6 it
 * also starts a kind 4 "OTP sent" download, and any non-success result shows the login view's
 * error.
 */
package app.checkout

import android.view.View

import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.login.VerifyUserData

/**
 * Handles the response after Login/verification.
 */
class LoginResponseHandler(private val fragment: LoginFragment) : Function1<Resource<out Any?>?, Unit> {
    override fun invoke(resource: Resource<out Any?>?) {
        if (resource != null) {
            val progressBar = fragment.binding.progressBar
            progressBar.setVisibility(View.GONE)
            if (resource is Resource.Success<*>) {
                val verifyResponse = resource.value as VerifyUserData
                // An empty or null user_login leads into the registration checks; a non-empty one
                // reports false to the login view.
                if (verifyResponse.user_login.isNullOrEmpty()) {
                    // With service 6 the registration checks are skipped and the view is told
                    // false.
                    if (fragment.defaultData.service != 6) {
                        if (fragment.defaultData.service == 5) {
                            // registration is allowed only when the store setting is "yes"
                            val registrationEnabled: Boolean? = fragment.defaultData.account_settings?.any {
                                it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes"
                            }

                            // registrationEnabled is null when account_settings is null, and that
                            // takes the else branch just like false.
                            if (registrationEnabled == true) {
                                fragment.binding.amsLoginView.onEmailVerified(true)
                            } else {
                                val hiddenProgressBar = fragment.binding.progressBar
                                hiddenProgressBar.setVisibility(View.GONE)
                                // The translated order_loading string is handed over with callback
                                // kind 2; the same step below uses kind 3 when
                                // ams_users_can_register is false.
                                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.order_loading), LoginFragmentCallback(fragment, 2))
                            }
                        } else if (fragment.defaultData.ams_users_can_register) {
                            fragment.binding.amsLoginView.onEmailVerified(true)
                        } else {
                            val hiddenProgressBar = fragment.binding.progressBar
                            hiddenProgressBar.setVisibility(View.GONE)
                            AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.order_loading), LoginFragmentCallback(fragment, 3))
                        }
                    } else {
                        fragment.binding.amsLoginView.onEmailVerified(false)
                    }
                } else {
                    fragment.binding.amsLoginView.onEmailVerified(false)
                }

                // This runs after the branches above, so with service 6 the view first gets
                // onEmailVerified(false) and then the OTP message download starts.
                if (fragment.defaultData.service == 6) {
                    AMSLanguageUtils.downloadLanguageStaticModel("OTP sent successfully", LoginFragmentCallback(fragment, 4))
                }
            } else {
                // Any non-null resource that is not Success reaches this error display.
                fragment.binding.amsLoginView.onErrorDisplay()
            }
        }
    }
}
