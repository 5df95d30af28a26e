/*
 * Called with the user's answer: false returns at once, while true removes four stored preferences
 * and then sets the shared isLoggedIn and userProfile states to false and null, which redraws the
 * account screen.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import app.checkout.AccountFragment
import com.lanlazo.app.network.models.userProfile.UserProfileData
import preferences.removePreference

/**
 * The account screen's answer to its sheet. Kind 3, the only one the code builds, is the logout
 * sheet: a yes clears the session and the screen shows its logged-out state.
 */
class FragmentStateCallback(
    private val fragment: AccountFragment,
    private val isLoggedIn: MutableState<Boolean>,
    private val kind: Int,
    private val userProfile: MutableState<UserProfileData?>
) : (Boolean) -> Unit {
    override fun invoke(yes: Boolean) {
        if (!yes) return
        val context = fragment.requireContext()
        listOf("isLoggedIn", "login_data", "user_profile_data", "auth_cookies").forEach { removePreference(context, it) }
        isLoggedIn.value = false
        userProfile.value = null
    }
}
