package com.lanlazo.app.network.models.cart

import com.lanlazo.app.network.models.asyncDashboard.Value

/**
 * A line of the locally stored cart. value is the product or variation that is bought,
 * originalProduct the product it belongs to.
 */
class CartProductItem(
    var id: Long = 0,
    var name: String = "",
    var imageUrl: String? = null,
    var attributes: String = "",
    var quantity: String = "",
    var price: String = "",
    var oldPrice: String = "",
    var onSale: Boolean = false,
    var points: String = "",
    var value: Value? = null,
    var originalProduct: Value? = null,
)
