package com.lanlazo.app.network.models.checkoutFields

/**
 * One option of a multiselect field and whether it is ticked.
 */
class MultipleOptionData(
    var option: String,
    var isSelected: Boolean,
)
