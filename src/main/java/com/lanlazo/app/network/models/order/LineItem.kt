package com.lanlazo.app.network.models.order

class LineItem(
    var product_id: Long? = null,
)
