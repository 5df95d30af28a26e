/*
 * Wraps the list of extra checkout fields, which is null when absent.
 */
package com.lanlazo.app.network.models.checkoutFields

class CheckoutFieldData(
    var checkout_additional_fields: List<CustomCheckoutField>? = null,
)
