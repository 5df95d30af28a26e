/*
 * Holds a product list screen's state: a paged product flow for each call, the user's profile and
 * wishlist updates. ListState gathers what the list has loaded as raw products and their id
 * strings, with Compose state and a StateFlow carrying what the screen shows. The code here only
 * creates these holders, so whatever fills them must keep rawItems and items in step. screenState
 * starts at 1, like stateFlow, so both begin by showing the list.
 */
package viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.checkout.ProductListFragment
import app.productlist.ProductPagingSource
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.ProductListRepository

class ProductListViewModel(private val repository: ProductListRepository) : ViewModel() {

    /** What the list has loaded, and the state it shows: 0 empty, 1 the list, 2 timed out. */
    class ListState {
        val rawItems = mutableListOf<Value>()
        /** The ids of rawItems, in the same order, as the list's items carry them. */
        val items = mutableListOf<String>()
        /**
         * A separate snapshot of items for Compose, which cannot observe changes made to the
         * mutable list itself.
         */
        val itemsState = mutableStateOf(listOf<String>())
        val stateFlow = MutableStateFlow(1)
    }

    val listState = ListState()

    /** The state the screen shows, kept up to date by ProductListCollector. */
    val screenState = mutableIntStateOf(1)

    val userProfile = MutableLiveData<Resource<UserProfileData>>()
    val wishList = MutableLiveData<Resource<ArrayList<String>>>()

    /** The products of [apiUrl] narrowed by [queryMap], 20 a page. */
    fun products(
        fragment: ProductListFragment,
        apiUrl: String,
        queryMap: HashMap<String, Any>,
        defaultData: DefaultData,
        enableRating: Boolean,
        enableReviews: Boolean
    ) = Pager(PagingConfig(pageSize = 20)) {
        ProductPagingSource(repository, apiUrl, queryMap, defaultData, fragment, enableRating, enableReviews)
    }.flow.cachedIn(viewModelScope)

    fun loadUserProfile(url: String, token: String) = viewModelScope.launch {
        userProfile.value = repository.getUserProfile(url, token)
    }

    fun updateWishList(token: String, productId: Long, add: Boolean) = viewModelScope.launch {
        wishList.value = repository.updateWishList(token, productId, add)
    }

    companion object {
        /**
         * Turns products into their id strings; for example, products with ids 12 and 40 give "12"
         * and "40".
         */
        fun mapItems(viewModel: ProductListViewModel, items: List<Value>): List<String> = items.map { it.id.toString() }
    }
}
