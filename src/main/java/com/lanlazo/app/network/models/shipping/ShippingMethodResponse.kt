/*
 * One shipping option: its ids and title, plus cost and tax as non-null text.
 */
package com.lanlazo.app.network.models.shipping

class ShippingMethodResponse(
    var id: String? = null,
    var title: String? = null,
    var method_id: String? = null,
    var cost: String = "",
    var tax: String = "",
)
