/*
 * Product-list calls and the wishlist around them. fetchProducts turns an empty token into null,
 * so "" sends the request signed out and any other token signs it in. The wishlist calls answer an
 * empty list when ams_wishlist is missing.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductListRepository(private val api: ApiInterface) : BaseRepository() {
    /** A page of products from [apiUrl]; a non-empty [token] signs the call in (the wishlist needs it). */
    suspend fun fetchProducts(apiUrl: String, token: String, queryMap: HashMap<String, Any>) =
        safeApiCall { api.getProducts(apiUrl, token.ifEmpty { null }, queryMap) }

    /** Adds or removes the product; answers the wishlist's ids. */
    suspend fun updateWishList(token: String, productId: Long, add: Boolean) = safeApiCall {
        (if (add) api.addToWishList(token, hashMapOf("product_id" to productId)) else api.removeFromWishList(token, productId))
            .ams_wishlist ?: ArrayList()
    }

    suspend fun getWishList(token: String) = safeApiCall { api.getWishList(token).ams_wishlist ?: ArrayList() }

    /**
     * The same profile call that ProfileRepository makes, sent with no params.
     */
    suspend fun getUserProfile(url: String, token: String) = safeApiCall { api.getUserProfile(url, token, emptyMap()) }
}
