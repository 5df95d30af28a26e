// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R

/** Told which title bar button was tapped. */
interface AMSTitleBarListener {
    fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType)
    fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButtonType) {}
}

/** A screen's title bar: heading, a left and a right button of the given types, the cart count. */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { BACK }
    enum class RightButtonType { NONE, WISH }

    private var listener: AMSTitleBarListener? = null
    private var leftType: LeftButtonType? = null
    private var rightType = RightButtonType.NONE

    private val leftButton = Button(context).apply {
        text = "Back"
        setOnClickListener { leftType?.let { listener?.onLeftButtonClick(it) } }
    }
    private val heading = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(AMSThemeColorUtils.defaultPrimaryColor.toArgb())
        setPadding(24, 0, 24, 0)
    }
    private val rightButton = Button(context).apply {
        text = "Wishlist"
        setOnClickListener { listener?.onRightButtonClick(rightType) }
    }
    private val cartCount = TextView(context).apply {
        setBackgroundResource(R.drawable.ams_badge)
        setTextColor(android.graphics.Color.WHITE)
        gravity = Gravity.CENTER
        minWidth = 48
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutDirection = if (AMSColorUtils.layoutRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        setBackgroundColor(AMSThemeColorUtils.defaultBackgroundColor.toArgb())
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
        addView(cartCount)
        leftButton.visibility = GONE
        rightButton.visibility = GONE
        cartCount.visibility = GONE
    }

    fun setTitleBarStaticHeading(title: String) {
        heading.text = title
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(leftButtonType: LeftButtonType) {
        leftType = leftButtonType
        leftButton.visibility = VISIBLE
    }

    fun setRightButton(rightButtonType: RightButtonType) {
        rightType = rightButtonType
        rightButton.visibility = if (rightButtonType == RightButtonType.NONE) GONE else VISIBLE
    }

    /** The cart count badge: its text and visibility. */
    fun setCartText(count: String, visibility: Int) {
        cartCount.text = count
        cartCount.visibility = visibility
    }

    /** Room above the row for the status bar, in pixels. */
    fun setStatusHeight(height: Float) {
        setPadding(paddingLeft, height.toInt(), paddingRight, paddingBottom)
    }

    /** Shows or hides the heading; nothing is animated here. */
    fun setTitleVisibility(visibility: Int, animate: Boolean) {
        heading.visibility = visibility
    }
}
