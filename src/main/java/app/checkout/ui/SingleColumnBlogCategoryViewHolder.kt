package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemBlogCategoriesColumns1Binding

/** The row of a blog category row of the one-column list. */
class SingleColumnBlogCategoryViewHolder(val binding: LayoutItemBlogCategoriesColumns1Binding) : RecyclerView.ViewHolder(binding.root)
