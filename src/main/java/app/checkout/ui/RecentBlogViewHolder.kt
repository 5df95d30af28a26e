package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemRecentBlogsBinding

/** The row of a recent post card. */
class RecentBlogViewHolder(val binding: LayoutItemRecentBlogsBinding) : RecyclerView.ViewHolder(binding.root)
