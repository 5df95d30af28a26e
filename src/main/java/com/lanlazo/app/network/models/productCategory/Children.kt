package com.lanlazo.app.network.models.productCategory

/**
 * A product category (an item of the store's category list; categories nest by parent).
 */
class Children(
    var id: Int = 0,
    var name: String? = null,
)
