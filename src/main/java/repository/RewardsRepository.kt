/*
 * Redeems reward points against a cart subtotal, sent with the token as the single subtotal entry.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class RewardsRepository(private val api: ApiInterface) : BaseRepository() {
    suspend fun redeemRewards(token: String, subtotal: Double) =
        safeApiCall { api.redeemRewards(token, hashMapOf("subtotal" to subtotal)) }
}
