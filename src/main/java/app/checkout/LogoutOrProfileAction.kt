/*
 * Click action for the account screen whose private kind is fixed by which public constructor is
 * called, the two differing only in parameter order. Kind 0 shows a logout bottom sheet and gives
 * it a FragmentStateCallback over the shared loggedIn and profile states; kind 1 opens the
 * edit-profile screen with the current names and email, or starts the login flow.
 */
package app.checkout

import android.os.Bundle

import androidx.compose.runtime.MutableState

import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.lanlazo.app.ui.activities.HomeActivity

import app.callbacks.FragmentStateCallback

// kind 0 opens the logout sheet, kind 1 opens the profile or the login screen
class LogoutOrProfileAction private constructor(
    private val kind: Int,
    private val fragment: AccountFragment,
    private val loggedIn: MutableState<Boolean>,
    private val currentUserProfile: MutableState<UserProfileData?>
) : Function0<Unit> {

    /**
     * Fragment as the first argument selects kind 0, the logout sheet.
     */
    constructor(fragment: AccountFragment, loggedIn: MutableState<Boolean>, currentUserProfile: MutableState<UserProfileData?>) : this(0, fragment, loggedIn, currentUserProfile)

    /**
     * State holders first and fragment last selects kind 1, the profile or login path.
     */
    constructor(loggedIn: MutableState<Boolean>, currentUserProfile: MutableState<UserProfileData?>, fragment: AccountFragment) : this(1, fragment, loggedIn, currentUserProfile)

    override fun invoke() {
        when (kind) {
            0 -> {
                val dialog = DismissibleDialogFragment()
                val args = Bundle()
                args.putString("bottom_sheet_screen", "logout")
                dialog.arguments = args
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), dialog.tag)
                // The listener is set after show(), passing index 3 and the same state holders the
                // action was built with.
                dialog.listener = FragmentStateCallback(fragment, loggedIn, 3, currentUserProfile)
            }
            else -> {
                // When loggedIn is true the profile screen opens. Missing names become empty
                // strings, but email may be null.
                if (loggedIn.value) {
                    val args = Bundle()
                    args.putString("first_name", currentUserProfile.value?.first_name ?: "")
                    args.putString("last_name", currentUserProfile.value?.last_name ?: "")
                    args.putString("email", currentUserProfile.value?.email)
                    (fragment.requireActivity() as HomeActivity).prepareBackNavigation()
                    val profileFragment = EditProfileFragment()
                    profileFragment.setArguments(args)
                    fragment.navigateTo(profileFragment)
                } else if (fragment.defaultData.store_authorization != 0) {
                    // The login helper is started before the login screen is pushed.
                    fragment.getLoginHelper().start()
                    fragment.navigateTo(LoginFragment())
                }
            }
        }
    }
}
