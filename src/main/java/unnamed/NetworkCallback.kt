/*
 * Turns Android connectivity callbacks into a boolean: a network becoming available reports true,
 * and a lost network reports false.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.ViewModelProvider
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.lanlazo.app.base.BaseActivity

/**
 * Hands a lost or regained network to the activity's shared NetworkViewModel, which the activity's
 * screens observe.
 */
class NetworkCallback(activity: BaseActivity) : ConnectivityManager.NetworkCallback() {
    /**
     * ViewModelProvider scoped to the activity returns the same NetworkViewModel that the
     * activity's screens get, so they see these changes.
     */
    private val networkViewModel = ViewModelProvider(activity)[NetworkViewModel::class.java]

    override fun onAvailable(network: Network) {
        networkViewModel.onNetworkChanged(true)
    }

    override fun onLost(network: Network) {
        // onLost fires for each network that goes away, so false is reported even if another
        // network is still up.
        networkViewModel.onNetworkChanged(false)
    }
}
