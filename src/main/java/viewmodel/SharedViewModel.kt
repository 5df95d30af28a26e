/*
 * Carries one-off signals and data between screens as LiveData fields that any screen may set and
 * observe. Nothing here clears a value, so a new observer receives the last value set.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.models.WishlistRefresh
import com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel

/**
 * State the screens of one activity share (the screens get it from the activity's view model
 * store).
 */
class SharedViewModel : ViewModel() {
    /** Raised once a screen has saved the user's profile. */
    val addressSaved = MutableLiveData<Boolean>()

    /** A change of the wishlist, with the screen that made it. */
    val wishListRefresh = MutableLiveData<WishlistRefresh>()
    val wishListUpdated = MutableLiveData<Boolean>()

    /** Raised when the cart changed, so the screens showing its count update it. */
    val badgeUpdated = MutableLiveData<Boolean>()

    /** The product a review was just submitted for. */
    val reviewedProductId = MutableLiveData<Long?>()

    /** The photos the gallery shows and the one it opens at. */
    val imageData = MutableLiveData<ProductDetailsImageModel>()

    fun notifyRefresh(source: String) {
        // Every call sets a new WishlistRefresh with true, so observers are notified even when
        // source repeats.
        wishListRefresh.value = WishlistRefresh(true, source)
    }
}
