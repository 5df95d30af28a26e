/*
 * Lists a product's reviews by product id and submits a new review from a map the caller builds.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ReviewsRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun getReviews(productId: Long) = safeApiCall { api.getProductReviews(productId) }

    suspend fun submitReview(review: HashMap<String, Any>) = safeApiCall { api.createProductReview(review) }
}
