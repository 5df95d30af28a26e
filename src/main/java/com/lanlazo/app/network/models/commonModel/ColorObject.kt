/*
 * Nests a colour setting three deep: ColorObject holds ColorData, whose colors list holds
 * ColorItems, each with an optional hex string.
 */
package com.lanlazo.app.network.models.commonModel

/**
 * A colour setting of the theme (the `*_color_object` fields). app_data and colors are non-null
 * because the dashboard colour getter reads them without null checks.
 */
class ColorObject(
    var app_data: ColorData = ColorData(),
)

class ColorData(
    var colors: ArrayList<ColorItem> = ArrayList(),
)

class ColorItem(
    var hex: String? = null,
)
