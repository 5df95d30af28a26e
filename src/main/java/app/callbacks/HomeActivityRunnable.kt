/*
 * Runs one of two HomeActivity steps. Kind 0 registers a HomeActivityCallback of kind 2 with the
 * network listener. Any other kind loads DefaultDataFragment and sets up navigation, except in an
 * APPETIZE_BUILD, and then ends loading.
 */
package app.callbacks

import app.checkout.DefaultDataFragment
import com.lanlazo.app.network.API
import com.lanlazo.app.ui.activities.HomeActivity

internal class HomeActivityRunnable(val activity: HomeActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.networkListener.setNetworkCallback(HomeActivityCallback(activity, 2))
            }
            else -> {
                if (!API.APPETIZE_BUILD) {
                    activity.loadFragment(DefaultDataFragment(), true)
                    activity.setupNavigation()
                }
                // Runs whether or not the fragment was loaded, so loading is always cleared for
                // non-zero kinds.
                activity.setLoading(false)
            }
        }
    }
}
