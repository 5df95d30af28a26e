/*
 * Binds the fragment_gallery layout: a close TextView, a ViewPager2 with a TabLayout, and a
 * RecyclerView. All four are looked up when the constructor runs, so a binding built on a view
 * from another layout fails at once.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanlazo.app.R

class FragmentGalleryBinding(private val rootView: View) : ViewBinding {
    val tvClose: TextView = rootView.findViewById(R.id.tvClose)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val rvAllProductImages: RecyclerView = rootView.findViewById(R.id.rvAllProductImages)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated unattached so parent's layout params apply; added only on request.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalleryBinding =
            FragmentGalleryBinding(inflater.inflate(R.layout.fragment_gallery, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
