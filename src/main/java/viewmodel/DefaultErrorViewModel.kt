/*
 * Loads the app's startup configuration from URLs the caller supplies. getDefaultData and
 * getWooSettings publish their results as LiveData, and settings that load successfully are also
 * serialized to JSON and handed to ApiData. fetchDashboard is a suspend call the caller awaits; it
 * publishes nothing and only writes the dashboard to shared preferences.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import kotlinx.coroutines.launch
import repository.DefaultErrorRepository

/** The configuration load: the default data, the store's settings and the home dashboard. */
class DefaultErrorViewModel(private val repository: DefaultErrorRepository, private val application: Application) : ViewModel() {
    private val _defaultDataResult = MutableLiveData<Resource<DefaultData>>()
    val defaultDataResult: LiveData<Resource<DefaultData>> = _defaultDataResult
    private val _settingsResult = MutableLiveData<Resource<SettingsData>>()
    val settingsResult: LiveData<Resource<SettingsData>> = _settingsResult

    fun getDefaultData(url: String) = viewModelScope.launch {
        _defaultDataResult.value = repository.getDefaultData(url)
    }

    /** The store's settings, stored for the price format and the screens' switches. */
    fun getWooSettings(url: String) = viewModelScope.launch {
        val result = repository.getWooSettings(url)
        // Storing happens before the LiveData update, so it has already been called by the time
        // observers see the success.
        if (result is Resource.Success) ApiData.getInstance().setSettingsData(application, Gson().toJson(result.value))
        _settingsResult.value = result
    }

    /** Stores the home dashboard as "dashboard_data". */
    suspend fun fetchDashboard(url: String?) {
        // A null url returns at once without a request.
        val result = repository.getAsyncDashboard(url ?: return)
        if (result is Resource.Success) {
            // A failure leaves any dashboard stored earlier in place.
            application.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("dashboard_data", result.value.toString()).apply()
        }
    }
}
