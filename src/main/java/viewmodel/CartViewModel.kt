/*
 * Cart state shared by the checkout screens: applied coupons and their discount, reward points,
 * the last changed line, the picked product and a stock check of the stored cart. refreshCart
 * reads the cart from ApiData and publishes the store's check to verifiedCart. getCart also
 * updates the home badge when the activity is a HomeActivity. The no-argument constructor builds
 * its own repository so the activity-scoped instance can be created.
 */
package viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.RemoteDataSource
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.CouponModelElement
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.VerifyCartItemsResponse
import com.lanlazo.app.ui.activities.HomeActivity
import kotlinx.coroutines.launch
import repository.CartRepository

class CartViewModel(private val repository: CartRepository) : ViewModel() {

    /** The coupons applied to the cart, each with the discount it gives. */
    val appliedCoupons = ArrayList<CouponModelElement>()

    /** The applied coupons' discount and the redeemed points' discount, shown by CouponRewardsUpdater. */
    val couponDiscount = MutableLiveData<Float>()
    val rewardPoints = MutableLiveData<String>()

    /** The line whose quantity changed last. */
    val updatedItemId = MutableLiveData<Long>()

    /**
     * Holds the latest stock-check answer, replayed to every new observer.
     */
    val verifiedCart = MutableLiveData<Resource<VerifyCartItemsResponse>>()

    /** Checks the stored cart's stock with the store; CartStockValidator takes the answer. */
    fun refreshCart(context: Context) {
        // The cart is read on the calling thread before the coroutine starts, so the check uses
        // the cart as it was at the moment of the call.
        val products = ApiData.getInstance().getCartProducts(context)
        // Overlapping refreshes publish in the order they finish, so the last one to finish wins.
        viewModelScope.launch { verifiedCart.value = repository.verifyCartItems(products) }
    }

    // The checkout screens share the activity's instance (activityViewModels), which needs this.
    constructor() : this(CartRepository(RemoteDataSource().buildApi(ApiInterface::class.java)))

    /** The product a screen picked from the cart; the checkout keeps it observed. */
    val selectedProduct = MutableLiveData<Value>()

    /** Raised when the store's checkout fields have been stored again. */
    val checkoutFieldsLoaded = MutableLiveData<Boolean>()

    /** The stored cart on the home badge; [refresh] also checks its stock again. */
    fun getCart(activity: Activity, refresh: Boolean) {
        (activity as? HomeActivity)?.refreshCartCount()
        // Only a HomeActivity gets its badge updated; any other activity skips that step, but
        // refresh still checks stock.
        if (refresh) refreshCart(activity)
    }
}
