/*
 * Checks a set of coupon codes against the cart and publishes the store's answer to coupons.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.cart.CouponModel
import kotlinx.coroutines.launch
import repository.ApplyCouponRepository

class ApplyCouponViewModel(private val repository: ApplyCouponRepository) : ViewModel() {

    val coupons = MutableLiveData<Resource<CouponModel>>()

    fun validateCoupons(products: List<CartProductItem>, codes: List<String>) = viewModelScope.launch {
        // Each call overwrites coupons, so two calls in flight publish in the order they finish.
        coupons.value = repository.validateCoupons(products, codes)
    }
}
