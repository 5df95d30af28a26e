// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.composeview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.AbstractComposeView
import com.appmysite.baselibrary.model.AMSColorModel

/**
 * A view showing Compose content: what setContent gives it, else the view's own content (the
 * library's list views below).
 */
open class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    private var givenContent by mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        givenContent = content
    }

    /** Paints the background with the model's colour, or its colours as a gradient. */
    fun createBackgroundColor(model: AMSColorModel) {
        val colors = model.colorList.orEmpty().map { it.toArgb() }
        background = when (colors.size) {
            0 -> null
            1 -> ColorDrawable(colors[0])
            else -> GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.toIntArray())
        }
    }

    @Composable
    override fun Content() {
        val given = givenContent
        if (given != null) given() else ViewContent()
    }

    @Composable
    internal open fun ViewContent() {
    }
}
