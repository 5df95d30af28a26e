// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.floatingIcon

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

/** A round icon floating over the screen; a tap calls its click callback. */
class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        contentDescription = "All apps"
    }

    fun createFloatIcon(model: AMSFloatingModel, @DrawableRes icon: Int) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(model.viewBackgroundColor)
        }
        setImageResource(icon)
    }

    /** The icon floats over [parent] in [activity] (or [fragment]); a tap calls [onClick]. */
    fun setOnIconClick(parent: ConstraintLayout, fragment: Fragment?, activity: Activity, onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }
}
