/*
 * One checked coupon: its code, discount amount and free-shipping flag.
 */
package com.lanlazo.app.network.models.cart

class CouponModelElement(
    var code: String? = null,
    var amount: String? = null,
    var free_shipping: Boolean? = null,
)
