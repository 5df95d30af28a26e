/*
 * The stock answer for posted cart lines, with one VerifyCartLineItem per line and every field
 * nullable.
 */
package com.lanlazo.app.network.models.cart

class VerifyCartItemsResponse(
    var line_items: List<VerifyCartLineItem>? = null,
)

class VerifyCartLineItem(
    var product_id: String? = null,
    // A number, or null when stock is not managed.
    var stock_quantity: Any? = null,
    var stock_status: String? = null,
)
