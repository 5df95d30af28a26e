package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemBlogBannerBinding

/** The row of a blog banner. */
class BlogBannerViewHolder(val binding: LayoutItemBlogBannerBinding) : RecyclerView.ViewHolder(binding.root)
