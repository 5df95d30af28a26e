// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

/** The fonts the app sets from its theme; until then the platform defaults. */
object AMSFontUtils {
    var hasDynamicFonts: Boolean = false
    var currentHeadingTypeface: Typeface? = null
    var currentParagraphTypeface: Typeface? = null
    var currentParagraphFont: FontFamily? = null
    var reviewScreenFont: FontFamily = FontFamily.Default

    // The app reads these both as properties and through get calls.
    @JvmName("paragraphFont") fun getCurrentParagraphFont() = currentParagraphFont
    @JvmName("paragraphTypeface") fun getCurrentParagraphTypeface() = currentParagraphTypeface
    @JvmName("dynamicFonts") fun getHasDynamicFonts() = hasDynamicFonts
    @JvmName("reviewFont") fun getReviewScreenFont() = reviewScreenFont
}
