/*
 * One coupon: its code and its amount, both nullable strings.
 */
package com.lanlazo.app.network.models.shipping

class Coupons(
    var code: String? = null,
    var amount: String? = null,
)
