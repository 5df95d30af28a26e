// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import com.appmysite.baselibrary.model.AMSColorModel

/** Button colours and layout direction the app sets from its theme and language. */
object AMSColorUtils {
    var buttonBackgroundColor: AMSColorModel = AMSColorModel(listOf(AMSThemeColorUtils.BUTTON_BLUE))
    var buttonCustomTextColor: AMSColorModel? = null

    /** Right-to-left layout, read by the views that lay out a row (the title bar). */
    var layoutRtl: Boolean = false
        private set

    fun setRTL(rtl: Boolean) {
        layoutRtl = rtl
    }

    // The app reads it both as a property and through a get call.
    @JvmName("buttonBackground") fun getButtonBackgroundColor() = buttonBackgroundColor
}
