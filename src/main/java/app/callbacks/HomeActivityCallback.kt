/*
 * On true, a call to defaultDataFragment's loadDefaultData is handed to
 * screenListener.whenAttached; false, or a null listener, does nothing.
 */
package app.callbacks

import com.lanlazo.app.ui.activities.HomeActivity

/** Home's reaction to the network: back online, the waiting default-data screen loads again. */
class HomeActivityCallback(private val activity: HomeActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(online: Boolean) {
        if (online) activity.screenListener?.whenAttached { activity.defaultDataFragment?.loadDefaultData() }
    }
}
