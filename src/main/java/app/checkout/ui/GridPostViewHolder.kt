package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemGridPostBinding

/** The row of a post of a grid. */
class GridPostViewHolder(val binding: LayoutItemGridPostBinding) : RecyclerView.ViewHolder(binding.root)
