// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether the device has a network connection, as the app's network callback reports it. */
class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    @Suppress("DEPRECATION")
    private val connection = MutableLiveData(
        (application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    )
    val networkConnection: LiveData<Boolean> = connection

    private var callback: ((Boolean) -> Unit)? = null

    /** [callback] hears of each change, on the main thread. */
    fun setNetworkCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    /** A change of the connection, from any thread. */
    fun onNetworkChanged(online: Boolean) {
        connection.postValue(online)
        Handler(Looper.getMainLooper()).post { callback?.invoke(online) }
    }
}
