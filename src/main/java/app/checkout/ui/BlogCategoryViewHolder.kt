package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemBlogCategoriesBinding

/** The row of a blog category tile of the grid. */
class BlogCategoryViewHolder(val binding: LayoutItemBlogCategoriesBinding) : RecyclerView.ViewHolder(binding.root)
