/*
 * Binds the fragment_my_orders layout: a title bar, a ComposeView, a SwipeRefreshLayout and a
 * RecyclerView for orders. inflate builds the tree and the constructor finds each view by id once;
 * the binding keeps those references for as long as it lives.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentMyOrdersBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val composeView: ComposeView = rootView.findViewById(R.id.composeView)
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh)
    val rvOrders: RecyclerView = rootView.findViewById(R.id.rvOrders)

    /**
     * Returns the inflated layout's root, not parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent with a null parent attaches nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyOrdersBinding =
            FragmentMyOrdersBinding(inflater.inflate(R.layout.fragment_my_orders, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
