/*
 * A FrameLayout that clears HomeActivity's stacked screens through the activity's fragment
 * manager.
 */
package com.lanlazo.app.ui.activities

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** HomeActivity's fragment container: the tab screen with the screens opened over it. */
class HomeContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Closes every screen opened over the tab screen, [top] (the last one opened) included. The
     * closing is queued: a caller may still use [top]'s activity after this.
     */
    fun removeAllSubViewFragment(top: Fragment?) {
        // The view must sit in a FragmentActivity, since any other context makes this cast throw.
        val fm = (context as FragmentActivity).supportFragmentManager
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // This covers a top screen added without a back-stack entry, which the pops alone would
        // leave in place.
        top?.takeIf { it.isAdded }?.let { fm.beginTransaction().remove(it).commit() }
    }
}
