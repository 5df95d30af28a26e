/*
 * Product-page calls: one product, its variations, a product list and wishlist changes.
 * getProductsList sends no token and removes null query values, so {page: 2, search: null} becomes
 * {page: 2}, which is why the cast to non-null values holds. Wishlist changes return an empty list
 * when ams_wishlist is missing.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductDetailsRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getProduct(id: Long) = safeApiCall { api.getProduct(id) }

    suspend fun getVariations(id: Long) = safeApiCall { api.getVariations(id) }

    /** A page of products from [apiUrl]; entries without a value are left out of the query. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProductsList(apiUrl: String, queryMap: HashMap<String, Any?>) =
        safeApiCall { api.getProducts(apiUrl, null, queryMap.filterValues { it != null } as Map<String, Any>) }

    /** Adds or removes the product; answers the wishlist's ids. */
    suspend fun updateWishList(token: String, productId: Long, add: Boolean) = safeApiCall {
        (if (add) api.addToWishList(token, hashMapOf("product_id" to productId)) else api.removeFromWishList(token, productId))
            .ams_wishlist ?: ArrayList()
    }
}
