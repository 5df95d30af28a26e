/*
 * Binds the fragment_home layout: a title bar, a swipe-refresh container, three LinearLayouts, an
 * AmsComposeView and a progress bar. The inflate factory builds the tree and the constructor
 * resolves all seven views once, in declaration order.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentHomeBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    val llContainer: LinearLayout = rootView.findViewById(R.id.llContainer)
    /**
     * Each lookup is typed by its property, so a view with this id but a different class in the
     * layout fails at construction.
     */
    val llCartProducts: LinearLayout = rootView.findViewById(R.id.llCartProducts)
    val cvCartProducts: AmsComposeView = rootView.findViewById(R.id.cvCartProducts)
    val llSocialIcons: LinearLayout = rootView.findViewById(R.id.llSocialIcons)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Null parent means nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
