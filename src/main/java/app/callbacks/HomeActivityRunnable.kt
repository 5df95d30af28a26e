package app.callbacks

import app.checkout.DefaultDataFragment
import com.lanlazo.app.network.API
import com.lanlazo.app.ui.activities.HomeActivity

internal class HomeActivityRunnable(val activity: HomeActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val mActivity = activity
                // Network changes are then reported through kind 2 of the callback.
                mActivity.networkListener.setNetworkCallback(HomeActivityCallback(mActivity, 2))
            }
            else -> {
                val mActivity = activity
                // In that build the fragment and navigation are not set up, but loading is still
                // cleared below.
                if (!API.APPETIZE_BUILD) {
                    mActivity.loadFragment(DefaultDataFragment(), true)
                    mActivity.setupNavigation()
                }
                mActivity.setLoading(false)
            }
        }
    }
}
