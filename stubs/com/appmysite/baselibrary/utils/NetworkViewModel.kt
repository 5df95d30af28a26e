// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether the device has a network connection, as the connection comes and goes. */
class NetworkViewModel(application: Application) : AndroidViewModel(application) {
    private val connectivity =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    private val connection = MutableLiveData(connectivity.activeNetworkInfo?.isConnected == true)
    val networkConnection: LiveData<Boolean> = connection

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = connection.postValue(true)
        override fun onLost(network: Network) = connection.postValue(false)
    }

    init {
        connectivity.registerDefaultNetworkCallback(callback)
    }

    override fun onCleared() {
        connectivity.unregisterNetworkCallback(callback)
    }
}
