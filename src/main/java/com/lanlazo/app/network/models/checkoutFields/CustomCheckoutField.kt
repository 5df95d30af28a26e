package com.lanlazo.app.network.models.checkoutFields

class CustomCheckoutField(
    var key: String? = null,
    var type: String? = null,
    var placeholder: String? = null,
    var options: List<String>? = null,
    var required: Boolean? = null,
)
