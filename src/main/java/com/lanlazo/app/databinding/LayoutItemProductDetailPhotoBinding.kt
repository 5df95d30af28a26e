/*
 * Wraps one product photo item: a ConstraintLayout holding the product ImageView and a Shimmer
 * container, all resolved once when the binding is constructed.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.lanlazo.app.R

class LayoutItemProductDetailPhotoBinding(private val rootView: View) : ViewBinding {
    val clParent: ConstraintLayout = rootView.findViewById(R.id.clParent)
    val ivProduct: ImageView = rootView.findViewById(R.id.ivProduct)
    val shimmerViewContainer: ShimmerFrameLayout = rootView.findViewById(R.id.shimmerViewContainer)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The view is inflated detached and added afterwards only on request. A RecyclerView
         * adapter can therefore pass false and let the list attach its own children.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemProductDetailPhotoBinding =
            LayoutItemProductDetailPhotoBinding(inflater.inflate(R.layout.layout_item_product_detail_photo, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
