/*
 * A text span that forces a given Typeface onto the text it covers.
 */
package com.lanlazo.app.ui.fragments

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    /**
     * Measuring with the same typeface keeps the laid-out widths matching the drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
