package com.lanlazo.app.network.models.userProfile

/**
 * A shipping address. Callers pass all fields by position, in this order.
 */
class Shipping(
    var address_2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var company: String? = null,
    var address_1: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var country: String? = null,
    var postcode: String? = null,
)
