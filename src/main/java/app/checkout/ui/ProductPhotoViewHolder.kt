/*
 * Holds a product detail photo row's binding, whose image and shimmer ProductPhotoLoadListener
 * updates.
 */
package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemProductDetailPhotoBinding

class ProductPhotoViewHolder(val binding: LayoutItemProductDetailPhotoBinding) : RecyclerView.ViewHolder(binding.root)
