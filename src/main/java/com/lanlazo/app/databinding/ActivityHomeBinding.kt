/*
 * Binds the home activity layout: each view is looked up by id on the given root once, at
 * construction, and kept in a non-null property.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlazo.app.ui.activities.HomeContainer

class ActivityHomeBinding(private val rootView: View) : ViewBinding {
    val clParent: ConstraintLayout = rootView.findViewById(R.id.clParent)
    /**
     * Must resolve to the app's own HomeContainer view; any other view under this id fails with a
     * cast error when the binding is built.
     */
    val homeContainer: HomeContainer = rootView.findViewById(R.id.homeContainer)
    val bottomNav: BottomNavigationView = rootView.findViewById(R.id.bottomNav)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    val imgAllApps: AMSFloatingView = rootView.findViewById(R.id.imgAllApps)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without attaching, then adds the root to parent only when asked; a null parent
         * just skips that step.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityHomeBinding =
            ActivityHomeBinding(inflater.inflate(R.layout.activity_home, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
