/*
 * One order line: the product name, its quantity, the line total as text and the product id.
 */
package com.lanlazo.app.network.models.order

class LineItem(
    var name: String? = null,
    var quantity: Int? = null,
    var total: String? = null,
    var product_id: Long? = null,
)
