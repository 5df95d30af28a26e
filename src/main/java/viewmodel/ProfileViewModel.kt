/*
 * Reads and updates the user's profile and changes the password, each as a launch in
 * viewModelScope. A read is an update with no parameters, so both land in userProfileResponse, and
 * an observer cannot tell which call produced a value.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import repository.ProfileRepository

class ProfileViewModel(private val repository: ProfileRepository) : ViewModel() {

    // A read and an update both answer with the whole profile.
    private val _userProfileResponse = MutableLiveData<Resource<UserProfileData>>()
    val userProfileResponse: LiveData<Resource<UserProfileData>> get() = _userProfileResponse

    private val _changePasswordResponse = MutableLiveData<Resource<JsonElement>>()
    val changePasswordResponse: LiveData<Resource<JsonElement>> get() = _changePasswordResponse

    /**
     * The empty HashMap makes updateProfile send no parameters.
     */
    fun getUserProfile(url: String, auth: String) = updateProfile(url, auth, HashMap())

    fun updateProfile(url: String, auth: String, params: HashMap<String, String>) = viewModelScope.launch {
        _userProfileResponse.value = repository.getUserProfile(url, auth, params)
    }

    fun changePassword(url: String, auth: String, params: HashMap<String, String>) = viewModelScope.launch {
        // The reply is kept as a raw JsonElement.
        _changePasswordResponse.value = repository.changePassword(url, auth, params)
    }
}
