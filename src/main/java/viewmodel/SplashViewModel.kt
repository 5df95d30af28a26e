/*
 * Exposes defaultData as read-only LiveData for the default data result, and keeps a
 * SplashRepository and the Application.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import repository.SplashRepository

class SplashViewModel(private val repository: SplashRepository, private val application: Application) : ViewModel() {
    val defaultData: LiveData<Resource<DefaultData>> = MutableLiveData()
}
