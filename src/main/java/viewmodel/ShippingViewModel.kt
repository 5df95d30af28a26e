/*
 * Requests the shipping methods for a request body and exposes the list as read-only LiveData,
 * each call replacing the last.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import kotlinx.coroutines.launch
import repository.ShippingRepository

class ShippingViewModel(private val repository: ShippingRepository) : ViewModel() {

    private val _shippingMethods = MutableLiveData<Resource<List<ShippingMethodResponse>>>()
    val shippingMethods: LiveData<Resource<List<ShippingMethodResponse>>> get() = _shippingMethods

    /**
     * The body map goes to the repository as given.
     */
    fun getShippingMethods(body: Map<String, Any?>) = viewModelScope.launch {
        _shippingMethods.value = repository.getShippingMethods(body)
    }
}
