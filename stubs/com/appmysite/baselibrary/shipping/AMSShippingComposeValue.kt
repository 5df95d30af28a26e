// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.shipping

import androidx.compose.ui.graphics.Color

/** The shipping list's button colours and its message when no method is chosen. */
class AMSShippingComposeValue {
    var buttonColor: Color = Color(0xFF3064F9)
    var textColor: Color = Color.White
    var text: String = "Please try again later!"

    // The app sets it through a set call.
    @JvmName("updateText") fun setText(value: String) {
        text = value
    }
}
