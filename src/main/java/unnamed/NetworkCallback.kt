package unnamed

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.ViewModelProvider
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.lanlazo.app.base.BaseActivity

/**
 * Hands a lost or regained network to the activity's shared NetworkViewModel, which every screen of
 * the activity observes.
 */
class NetworkCallback(private val activity: BaseActivity) : ConnectivityManager.NetworkCallback() {
    private val network get() = ViewModelProvider(activity)[NetworkViewModel::class.java].networkConnection

    override fun onAvailable(network: Network) {
        this.network.postValue(true)
    }

    override fun onLost(network: Network) {
        this.network.postValue(false)
    }
}
