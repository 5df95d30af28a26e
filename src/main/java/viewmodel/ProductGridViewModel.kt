/*
 * Loads the wishlist ids into wishList and builds a new paged flow of wishlist products on each
 * wishListProducts call; the two are independent requests made with the same token.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.checkout.WishListFragment
import app.productlist.WishListPagingSource
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import kotlinx.coroutines.launch
import repository.ProductListRepository

/** The signed-in user's wishlist: its product ids, and its products 20 a page. */
class ProductGridViewModel(private val repository: ProductListRepository) : ViewModel() {

    val wishList = MutableLiveData<Resource<ArrayList<String>>>()

    /**
     * Replaces wishList with the latest result, success or failure.
     */
    fun loadWishList(token: String) = viewModelScope.launch {
        wishList.value = repository.getWishList(token)
    }

    fun wishListProducts(
        fragment: WishListFragment,
        token: String,
        defaultData: DefaultData,
        enableRating: Boolean,
        enableReviews: Boolean
    ) = Pager(PagingConfig(pageSize = 20)) {
        // The empty HashMap adds no query filters, and the token is handed to the paging source
        // instead.
        WishListPagingSource(repository, WISHLIST_URL, HashMap(), defaultData, fragment, enableRating, enableReviews, token)
    }.flow.cachedIn(viewModelScope)

    companion object {
        const val WISHLIST_URL = "api/user/wishlist/products"
    }
}
