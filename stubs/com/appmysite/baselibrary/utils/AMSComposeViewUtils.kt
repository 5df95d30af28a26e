// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel

object AMSComposeViewUtils {
    /** The model's first colour, else the default button blue. */
    fun getComposeBackgroundColor(model: AMSColorModel?): Color =
        model?.colorList?.firstOrNull() ?: AMSThemeColorUtils.BUTTON_BLUE
}
