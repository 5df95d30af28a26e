/*
 * Reacts to an auth-cookie result after login. It hides the progress bar, saves the cookies as
 * JSON when the result is a success, and then leaves the login screen. Which exit it takes depends
 * on the fragment's isFromLaunchScreen flag. Outside the launch screen, it marks the shared auth
 * state as logged in and replays a pending bookmark action when both its id and action are set.
 */
package app.checkout

import android.content.Intent
import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.ui.activities.HomeActivity
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class LoginAuthObserver(val fragment: LoginFragment) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val resource = result as Resource<*>?
        with(fragment) {
            SentryLogcatAdapter.e("BookMarkReSync", "LoginFragment: authCookies observer triggered - isFromLaunchScreen: $isFromLaunchScreen")
            binding.progressBar.visibility = View.GONE
            if (resource is Resource.Success) {
                ApiData.getInstance().setAuthCookies(requireContext(), Gson().toJson(resource.value))
            }
            
            // The navigation below runs for every resource type, including failures, because only
            // the cookie save checks for success.
            if (!isFromLaunchScreen){
                authStateHolder.loggedIn.value = true

                // Check if this login was triggered by a bookmark action
                val bookmarkId = pendingBookmarkId
                val bookmarkAction = pendingBookmarkAction

                if (bookmarkId != null && bookmarkAction != null) {
                    SentryLogcatAdapter.e("BookMarkReSync", "LoginFragment: Calling bookmark completion handler for $bookmarkId (action: $bookmarkAction)")
                    // Call the bookmark completion handler
                    bookmarkCompletionHandler?.invoke(bookmarkId, bookmarkAction)
                }

                (requireActivity() as HomeActivity).removeFragment(this)
            } else {
                // Handle the launch screen logic
                val activity = requireActivity()
                val intent = Intent(activity, HomeActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the existing task, so HomeActivity
                // starts as its only activity. finish() then ends the current one as well.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
