/*
 * Pages through the customer's orders with the Paging library. orders builds a Pager whose factory
 * creates a fresh OrdersPagingSource for each load generation. The source turns page numbers into
 * getOrders calls, starting at page 1.
 */
package repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.order.CreateOrderResponse

class MyOrdersRepository(private val api: ApiInterface) : BaseRepository() {

    /** The signed-in customer's orders, ten a page; the first load is one page too, so pages line up. */
    fun orders(auth: String) = Pager(PagingConfig(pageSize = 10, initialLoadSize = 10)) { OrdersPagingSource(api, auth) }.flow
}

class OrdersPagingSource(private val api: ApiInterface, private val auth: String) : PagingSource<Int, CreateOrderResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreateOrderResponse> {
        // A null key means the first load or a refresh, and both begin at page 1.
        val page = params.key ?: 1
        return try {
            val orders = api.getOrders(auth, page, params.loadSize)
            // Page 1 has no previous page. A short page ends paging: 7 orders for a load size of
            // 10 sets no next key, while a full 10 asks for the next page.
            LoadResult.Page(orders, if (page == 1) null else page - 1, if (orders.size < params.loadSize) null else page + 1)
        } catch (e: Exception) {
            // Any exception becomes a LoadResult.Error instead of propagating out of load.
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh restart from page 1 rather than near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, CreateOrderResponse>): Int? = null
}
