// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.model.AMSColorModel
import com.lanlazo.app.R

/**
 * The theme colours the app sets from its default data; until then plain readable defaults (dark
 * text on white, blue buttons). The get functions derive from these values.
 */
object AMSThemeColorUtils {
    internal val BUTTON_BLUE = Color(0xFF3064F9)
    private val SECONDARY_GREY = Color(0xFF6B6B6B)
    private val LINE_GREY = Color(0xFFD0D0D0)

    var defaultPrimaryColor: Color = Color(0xFF1F1F1F)
    var defaultBackgroundColor: Color = Color.White
    var homeBlockColor: Color = Color(0xFFF4F4F4)
    var homeSepartor: Color = Color(0xFFE0E0E0)
    var cartPrimaryColor: Color = Color(0xFF1F1F1F)
    var cartSecondaryListColor: Color = SECONDARY_GREY
    var cartImageArrowColor: Color = BUTTON_BLUE
    var cartPlusMinusColor: Color = BUTTON_BLUE
    var cartQtyTextColor: Color = Color(0xFF1F1F1F)
    var cartTileBackColor: Color = Color(0xFFF2F5FF)
    var orderSecondaryColor: Color = SECONDARY_GREY
    var placeHolderImage: Int = R.drawable.ams_placeholder_image

    fun getDefaultSecondaryColor(): Color = SECONDARY_GREY
    // The app reads these two both as properties and through get calls.
    @JvmName("defaultPrimary") fun getDefaultPrimaryColor() = defaultPrimaryColor
    @JvmName("defaultBackground") fun getDefaultBackgroundColor() = defaultBackgroundColor
    fun getEPPrimaryColor(): Color = defaultPrimaryColor
    fun getEPSecondaryColor(): Color = SECONDARY_GREY
    fun getEPBackgroundColor(): Color = defaultBackgroundColor
    fun getEPDropBackColor(): Color = defaultBackgroundColor
    fun getEPBorderColor(): Color = LINE_GREY
    fun getEPLineColor(): Color = LINE_GREY
    fun getCursorColor(): Color = BUTTON_BLUE
    fun getEPButtonTextColor(color: Color?): Color = color ?: Color.White

    /** Drawables of the "set as default" box, ticked and not. */
    fun getDefaultCheckTickInt(): Int = R.drawable.ams_check_tick
    fun getDefaultUnCheckInt(): Int = R.drawable.ams_check_untick

    fun getButtonBackColor(model: AMSColorModel?): Color = AMSComposeViewUtils.getComposeBackgroundColor(model)

    /** The colour object's colour, else the plain hex string, else the primary text colour. */
    fun getHomeBlogCatTextColor(color: Color?, hex: String?): Color = color ?: parse(hex) ?: defaultPrimaryColor

    fun getHomeBlogCatBackColor(hex: String?): Color = parse(hex) ?: homeBlockColor

    /** The colour object when it holds colours, else one of the block colour. */
    fun getHomeBlogCatBackColor(model: AMSColorModel?): AMSColorModel =
        if (model?.colorList.isNullOrEmpty()) AMSColorModel(listOf(homeBlockColor)) else model!!

    private fun parse(hex: String?): Color? =
        hex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
}
