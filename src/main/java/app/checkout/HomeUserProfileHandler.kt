/*
 * Handles the reply to a user profile request on the home screen. It always hides the spinner
 * first. A success stores the profile, wishlist and bookmarks through ApiData. A 401 failure signs
 * the user out by clearing the login flag and the stored login and profile data, and every other
 * result only logs an error. Instances are plain functions of a nullable Resource, so they can be
 * passed straight to a LiveData observer.
 */
package app.checkout

import android.view.View
import app.prefs.PrefsUtils
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class HomeUserProfileHandler(private val homeFragment: HomeFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        val binding = homeFragment.binding
        // The spinner is hidden for every result, including null and unmatched resource types.
        binding.progressBar.visibility = View.GONE
        // A null resource changes nothing else.
        if (resource != null) {
            // Only Success and Failure get their own handling; any other Resource subtype logs the
            // same error as a failure.
            when (resource) {
                is Resource.Success<*> -> {
                    val apiData = ApiData.getInstance()
                    // requireContext throws unless the fragment is attached, so this handler
                    // relies on being called only while it is.
                    val context = homeFragment.requireContext()
                    // The value is serialised before the cast below, so a success is expected to
                    // carry UserProfileData.
                    val value = resource.value
                    // The whole profile is saved as JSON first. Wishlist and bookmarks are stored
                    // only when present, so null lists leave earlier stored data in place.
                    apiData.setUserProfileData(context, Gson().toJson(value))
                    (value as UserProfileData).ams_wishlist?.let { wishes -> apiData.setWishListData(homeFragment.requireContext(), wishes) }
                    value.ams_bookmarks?.let { bookmarkItems -> apiData.setBookmarkData(homeFragment.requireContext(), bookmarkItems) }
                }

                is Resource.Failure -> {
                    // Unauthorized: drop the stored login state
                    if (resource.errorCode != null && resource.errorCode == 401) {
                        // Only a 401 clears the login flag and the stored login and profile data.
                        // Any other failure code only logs.
                        PrefsUtils.putBoolean(homeFragment.requireContext(), "isLoggedIn", false)
                        // These are the same keys that LoginFragment writes on a successful login.
                        PrefsUtils.remove(homeFragment.requireContext(), "login_data")
                        PrefsUtils.remove(
                            homeFragment.requireContext(),
                            "user_profile_data"
                        )
                    }
                    // Logged for every failure, after any 401 cleanup.
                    SentryLogcatAdapter.e(
                        "UserProfileError-------->",
                        "Error"
                    )
                }

                else -> SentryLogcatAdapter.e(
                    "UserProfileError-------->",
                    "Error"
                )
            }
        }
    }
}
