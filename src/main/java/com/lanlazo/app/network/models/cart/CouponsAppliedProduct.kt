/*
 * Serves only as a namespace; CouponProperties pairs a coupon code with an amount string.
 */
package com.lanlazo.app.network.models.cart

class CouponsAppliedProduct {
    class CouponProperties(
        var code: String = "",
        var amount: String = "",
    )
}
