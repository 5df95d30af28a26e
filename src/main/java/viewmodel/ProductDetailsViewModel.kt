/*
 * Holds a product page's state: the product, its variations, wishlist changes and a paged flow of
 * related products. loadProduct keeps the last product that loaded successfully in current, so
 * currentProduct can return it without reading LiveData. A failure is still published to product
 * but leaves current unchanged. The related-products flow is built only when relatedProducts is
 * called, so pagingFlow must be collected after that call.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.checkout.ProductDetailsFragment
import app.productlist.ProductListPagingSource
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import repository.ProductDetailsRepository

class ProductDetailsViewModel(private val repository: ProductDetailsRepository) : ViewModel() {

    val product = MutableLiveData<Resource<Value>>()
    val variations = MutableLiveData<Resource<List<Value>>>()
    val wishList = MutableLiveData<Resource<ArrayList<String>>>()

    /** Set by ViewPagerResetTask kind 0. */
    val booleanState = mutableStateOf(false)

    /** The related products, 20 a page, once relatedProducts has been called. */
    var pagingFlow: Flow<PagingData<AMSPostListValue>> = emptyFlow()
        private set

    /**
     * Starts as an empty Value, which currentProduct returns until a load succeeds.
     */
    private var current = Value()

    /** The product shown, as last loaded. */
    fun currentProduct() = current

    fun loadProduct(id: Long) = viewModelScope.launch {
        val result = repository.getProduct(id)
        if (result is Resource.Success) current = result.value
        product.value = result
    }

    fun loadVariations(id: Long) = viewModelScope.launch {
        variations.value = repository.getVariations(id)
    }

    fun relatedProducts(
        fragment: ProductDetailsFragment,
        queryMap: HashMap<String, Any?>,
        defaultData: DefaultData,
        enableReviews: Boolean,
        enableRating: Boolean
    ) {
        // Each call swaps in a new flow, while collectors of the old flow keep the old one, so the
        // screen has to collect pagingFlow again after calling this.
        pagingFlow = Pager(PagingConfig(pageSize = 20)) {
            ProductListPagingSource(repository, PRODUCTS_URL, queryMap, defaultData, fragment, enableReviews, enableRating)
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * The result replaces wishList whether the call added or removed the product.
     */
    fun updateWishList(token: String, productId: Long, add: Boolean) = viewModelScope.launch {
        wishList.value = repository.updateWishList(token, productId, add)
    }

    companion object {
        const val PRODUCTS_URL = "wp-json/wc/v3/products"
    }
}
