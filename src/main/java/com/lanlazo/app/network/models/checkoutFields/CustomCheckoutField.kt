/*
 * Describes one extra checkout field and derives the name and input type a form shows.
 */
package com.lanlazo.app.network.models.checkoutFields

import android.content.Context

/**
 * For example, a null label with key "gift_note" gives fieldName "gift_note", and both null give
 * an empty name.
 */
class CustomCheckoutField(
    var key: String? = null,
    var type: String? = null,
    var label: String? = null,
    var placeholder: String? = null,
    var options: List<String>? = null,
    var required: Boolean? = null,
) {
    /** The name the form shows (the label, else the key) and the kind of input the field takes. */
    fun getCustomField(context: Context): CustomField =
        CustomField(label ?: key.orEmpty(), type)
}

class CustomField(val fieldName: String, val fieldType: String?)
