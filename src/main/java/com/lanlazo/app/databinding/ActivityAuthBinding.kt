/*
 * Binds the auth activity's layout: its parent layout and floating icon are looked up by id on the
 * given root once. A missing id or a wrong view type therefore fails when the binding is built,
 * not at first use.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import androidx.constraintlayout.widget.ConstraintLayout
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView

class ActivityAuthBinding(private val rootView: View) : ViewBinding {
    val clParent: ConstraintLayout = rootView.findViewById(R.id.clParent)
    val imgAllApps: AMSFloatingView = rootView.findViewById(R.id.imgAllApps)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAuthBinding =
            ActivityAuthBinding(inflater.inflate(R.layout.activity_auth, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
