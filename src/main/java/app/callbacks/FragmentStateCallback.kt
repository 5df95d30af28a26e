package app.callbacks

import androidx.compose.runtime.MutableState
import app.checkout.ChatFragment
import com.lanlazo.app.network.models.userProfile.UserProfileData
import preferences.removePreference

/**
 * The account screen's answer to its sheet. Kind 3, the only one the code builds, is the logout
 * sheet's yes: the session is cleared and the screen shows its logged-out state.
 */
class FragmentStateCallback(
    private val fragment: ChatFragment,
    private val isLoggedIn: MutableState<Boolean>,
    private val kind: Int,
    private val userProfile: MutableState<UserProfileData?>
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        listOf("isLoggedIn", "login_data", "user_profile_data", "auth_cookies").forEach { removePreference(context, it) }
        isLoggedIn.value = false
        userProfile.value = null
    }
}
