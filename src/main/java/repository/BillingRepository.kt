/*
 * Sends the billing form's params through ApiInterface.getUserProfile inside safeApiCall.
 * BillingViewModel.submitProfile is its caller.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class BillingRepository(private val api: ApiInterface) : BaseRepository() {

    /** Saves the addresses in params to the signed-in user's profile; answers the profile. */
    suspend fun updateProfile(url: String, auth: String, params: Map<String, Any?>) =
        safeApiCall { api.getUserProfile(url, auth, params) }
}
