/*
 * Checks a list of coupon codes together with the cart's line items in a single safeApiCall.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.cart.CartProductItem

class ApplyCouponRepository(private val api: ApiInterface) : BaseRepository() {
    /** [codes] checked together against the cart [products]. */
    suspend fun validateCoupons(products: List<CartProductItem>, codes: List<String>) = safeApiCall {
        // coupon_lines holds one code map per code, so [A, B] becomes [{code: A}, {code: B}].
        api.validateCoupons(hashMapOf("line_items" to cartLineItems(products), "coupon_lines" to codes.map { mapOf("code" to it) }))
    }
}
