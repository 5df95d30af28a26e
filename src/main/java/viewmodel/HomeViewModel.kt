/*
 * Loads the home screen's data: the dashboard from a URL, the signed-in user's profile and their
 * wishlist. Each load launches on its own in viewModelScope and writes its own LiveData, so the
 * loads may finish in any order, and a repeated call replaces the earlier result.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.DashboardDataItem
import com.lanlazo.app.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import repository.HomeRepository

class HomeViewModel(private val repository: HomeRepository) : ViewModel() {
    /**
     * A failed reload replaces an earlier success, so observers must handle a Failure that arrives
     * after a Success.
     */
    private val _dashboard = MutableLiveData<Resource<ArrayList<DashboardDataItem>>>()
    val dashboard: LiveData<Resource<ArrayList<DashboardDataItem>>> = _dashboard
    private val _userProfile = MutableLiveData<Resource<UserProfileData>>()
    val userProfile: LiveData<Resource<UserProfileData>> = _userProfile
    private val _wishList = MutableLiveData<Resource<ArrayList<String>>>()
    val wishList: LiveData<Resource<ArrayList<String>>> = _wishList

    fun loadDashboard(url: String) = viewModelScope.launch {
        _dashboard.value = repository.getDashboard(url)
    }

    fun loadUserProfile(url: String, token: String) = viewModelScope.launch {
        _userProfile.value = repository.getUserProfile(url, token)
    }

    fun loadWishList(token: String) = viewModelScope.launch {
        _wishList.value = repository.getWishList(token)
    }
}
