/*
 * Applies loaded default data. It stores the data in AppSettings for later reads and sets the base
 * library's button background to the theme's button colour.
 */
package app.dispatch

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.common.AppSettings
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.lanlazo.app.network.models.defaultData.DefaultData

/** Applies the configuration's theme: the button colour, and the data the screens' settings read. */
object ThemeColors {
    fun update(data: DefaultData, context: Context) {
        AppSettings.defaultData = data
        val hex = data.theme?.base_style?.button_color
        // A null or unparsable colour makes runCatching give null, so the previous button colour
        // stays.
        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull()?.let {
            AMSColorUtils.buttonBackgroundColor = AMSColorModel(listOf(it))
        }
    }
}
