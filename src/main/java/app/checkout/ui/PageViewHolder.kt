/*
 * Holds a page row's binding, whose root is the item view.
 */
package app.checkout.ui

import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.databinding.LayoutItemPageBinding

class PageViewHolder(val binding: LayoutItemPageBinding) : RecyclerView.ViewHolder(binding.root)
