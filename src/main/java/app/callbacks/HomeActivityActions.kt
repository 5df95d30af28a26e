/*
 * Runs one of five fixed actions on a HomeActivity, picked by kind. Kinds 0 to 2 act on the screen
 * and return Unit, kind 3 returns the activity's ViewModelStore, and any other kind returns its
 * default CreationExtras. Callers must cast the Any result to whatever their kind yields.
 */
package app.callbacks

import android.view.HapticFeedbackConstants
import app.checkout.ChatHostFragment
import com.lanlazo.app.ui.activities.HomeActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityActions(
    private val activity: HomeActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        val home = activity
        when (kind) {
            0 -> {
                // The haptic pulse fires before the app list toggles.
                home.mBinding.imgAllApps.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                home.toggleAllApps()
            }

            1 -> home.loadFragment(ChatHostFragment(), true)

            2 -> {
                // Resets the selected tab to 0 before refreshing the cart badge and showing the
                // bottom bar.
                home.selectedTab = 0
                home.refreshCartCount()
                home.setBottomBarVisibility(android.view.View.VISIBLE)
            }

            3 -> {
                val viewModelStore: ViewModelStore = activity.viewModelStore
                return viewModelStore
            }

            else -> {
                val creationExtras: CreationExtras = activity.defaultViewModelCreationExtras
                return creationExtras
            }
        }
        return Unit
    }
}
