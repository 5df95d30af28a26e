/*
 * Reads the library's stored button text colours, or a fresh default model when none are stored.
 * Replaces the library's button background colours from the theme's hex strings.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.lanlazo.app.network.models.commonModel.ColorData

/** The theme's button text colours; none set gives the library's default. */
fun getButtonTextColorModel(): AMSColorModel = AMSColorUtils.buttonCustomTextColor ?: AMSColorModel()

/** Applies the theme's button colours (button_color_object's app_data) to the library's buttons. */
fun setButtonColorData(appData: ColorData) {
    val colors = appData.colors.mapNotNull { item -> item.hex?.let { Color(android.graphics.Color.parseColor(it)) } }
    // Entries without hex are dropped; if none remain, the earlier background stays.
    if (colors.isNotEmpty()) AMSColorUtils.buttonBackgroundColor = AMSColorModel(colors)
}
