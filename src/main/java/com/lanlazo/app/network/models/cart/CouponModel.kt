package com.lanlazo.app.network.models.cart

/**
 * Coupons checked against the cart, each with the discount it gives there (CouponModelElement.amount).
 */
class CouponModel(
    var coupons: ArrayList<CouponModelElement> = ArrayList(),
)
