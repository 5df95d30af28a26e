package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.CouponModelElement
import com.lanlazo.app.network.models.cart.VerifyCartItemsResponse
import kotlinx.coroutines.launch
import repository.CartRepository

class CartViewModel2(private val repository: CartRepository) : ViewModel() {

    /** The coupons applied to the cart, each with the discount it gives. */
    val appliedCoupons = ArrayList<CouponModelElement>()

    /** The applied coupons' discount and the redeemed points' discount, shown by CouponRewardsUpdater. */
    val couponDiscount = MutableLiveData<Float>()
    val rewardPoints = MutableLiveData<String>()

    /** The line whose quantity changed last. */
    val updatedItemId = MutableLiveData<Long>()

    val verifiedCart = MutableLiveData<Resource<VerifyCartItemsResponse>>()

    /** Checks the stored cart's stock with the store; CartStockValidator takes the answer. */
    fun refreshCart(context: Context) {
        val products = ApiData.getInstance().getCartProducts(context)
        viewModelScope.launch { verifiedCart.value = repository.verifyCartItems(products) }
    }
}
