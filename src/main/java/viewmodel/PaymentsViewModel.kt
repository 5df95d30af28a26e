/*
 * Backs checkout: it loads the store's countries and custom checkout fields, places the order and
 * checks an order's status, and each result goes to its own public MutableLiveData. createOrder is
 * a suspend call that returns its result to the caller and also posts it to placedOrder.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.checkoutFields.CheckoutFieldData
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.order.CreateOrderResponse
import kotlinx.coroutines.launch
import repository.PaymentsRepository

class PaymentsViewModel(private val repository: PaymentsRepository) : ViewModel() {

    val countries = MutableLiveData<Resource<List<CountryDataItem>>>()
    val checkoutFields = MutableLiveData<Resource<CheckoutFieldData>>()
    val placedOrder = MutableLiveData<Resource<CreateOrderResponse>>()
    val orderStatus = MutableLiveData<Resource<JsonElement>>()

    /** What the checkout forms need from the store: its countries and its custom fields. */
    fun loadCheckoutData() = viewModelScope.launch {
        // The two requests run one after the other, so checkoutFields updates only after countries
        // has.
        countries.value = repository.getCountries()
        checkoutFields.value = repository.getCheckoutFields()
    }

    suspend fun createOrder(auth: String?, body: Map<String, Any?>) =
        repository.createOrder(auth, body).also { placedOrder.value = it }

    fun getOrderStatus(orderId: Long) = viewModelScope.launch {
        orderStatus.value = repository.getOrder(orderId)
    }
}
