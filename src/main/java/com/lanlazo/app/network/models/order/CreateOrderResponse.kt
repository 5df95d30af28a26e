/*
 * The store's reply to a new order: its ids, totals, lines, status and payment details, with the
 * two payment URLs kept private.
 */
package com.lanlazo.app.network.models.order

class CreateOrderResponse(
    var id: Long? = null,
    var number: String? = null,
    var total: String? = null,
    var date_created: String? = null,
    var line_items: List<LineItem>? = null,
    var status: String? = null,
    var payment_method: String? = null,
    var date_paid: String? = null,
) {
    // Callers read these two through getter calls.
    private var order_checkout_payment_url: String? = null
    private var payment_url: String? = null

    /**
     * Gives read-only access to the private URLs, since this class declares no setter for either.
     */
    fun getOrder_checkout_payment_url(): String? = order_checkout_payment_url

    fun getPayment_url(): String? = payment_url
}
