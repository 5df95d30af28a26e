/*
 * Exposes the answer to an address save as read-only LiveData backed by a private mutable holder,
 * and lets the view reset it once handled.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch
import repository.AddressRepository

class AddressViewModel(private val repository: AddressRepository) : ViewModel() {

    private val _addressResponse = MutableLiveData<Resource<UserProfileData>>()
    val addressResponse: LiveData<Resource<UserProfileData>> get() = _addressResponse

    fun updateAddress(url: String, auth: String, params: Map<String, Any?>) = viewModelScope.launch {
        _addressResponse.value = repository.updateAddress(url, auth, params)
    }

    /** The answer has been acted on; a view observing again gets nothing to act on. */
    fun resetMessageState() {
        // LiveData replays its last value to new observers, so replacing the answer with Loading
        // keeps a returning view from handling the same save twice.
        _addressResponse.value = Resource.Loading
    }
}
