/*
 * A process-wide object holding mutable flags and the applied default data, which screens read and
 * write. It also provides a language-feature check on the stored default data and two converters
 * from hex strings.
 */
package app.common

import android.content.Context
import android.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.commonModel.ColorData
import com.lanlazo.app.network.models.defaultData.DefaultData

/**
 * App-wide settings read from the default data, and the switches that screens share.
 */
object AppSettings {
    var isLoginBypassed = false
    var logoutTaskEnabled = true
    var isDarkMode = false
    var isLanguageSwitching = false

    /** The applied default data; ThemeColors.update sets it. */
    var defaultData: DefaultData? = null

    /**
     * True only when the language support status is exactly 1. Missing data at any level gives
     * false.
     */
    fun isLanguageEnabled(context: Context): Boolean =
        ApiData.getInstance().getDefaultData(context)?.theme?.subscription_add_ons
            ?.language_support_feature?.status == 1

    /** [hex] ("#RRGGBB") with the opacity [alpha] ("0" to "1"). */
    fun colorWithAlpha(hex: String, alpha: String): Int {
        val color = Color.parseColor(hex)
        // Alpha "0.5" gives 127, because 0.5 × 255 = 127.5 is truncated. An alpha that is not a
        // number throws NumberFormatException, and a bad hex throws from parseColor.
        return Color.argb((alpha.toFloat() * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /** A colour setting's colours ("#RRGGBB") as the base library's colour model; none give a null list. */
    fun getColorModel(appData: ColorData?): AMSColorModel = AMSColorModel(
        appData?.colors?.mapNotNull { it.hex }?.map { androidx.compose.ui.graphics.Color(Color.parseColor(it)) }
            ?.takeIf { it.isNotEmpty() }
    )
}
