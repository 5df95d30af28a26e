// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompost

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * Related products, a row each (image, title, price) as the pages load; a tapped row goes to
 * onItemClick. Its items are AMSPostListValue.
 */
class AMSRelatedProductsPagingAdapter(private val onItemClick: (AMSPostListValue) -> Unit) :
    PagingDataAdapter<Any, AMSRelatedProductsPagingAdapter.ProductHolder>(SameProduct) {

    class ProductHolder(val row: LinearLayout, val image: ImageView, val title: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        val context = parent.context
        val image = ImageView(context)
        val title = TextView(context).apply { setTextColor(AMSThemeColorUtils.defaultPrimaryColor.toArgb()) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16, 16, 16, 16)
            addView(image, LinearLayout.LayoutParams(240, 240))
            addView(title)
        }
        return ProductHolder(row, image, title)
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = getItem(position) as? AMSPostListValue ?: return
        holder.title.text = AMSViewUtils.asHtmlString2(product.itemTitle) + "\n" +
            AMSViewUtils.asHtmlString2(product.price)
        holder.image.load(product.itemImageUrl) {
            placeholder(AMSThemeColorUtils.placeHolderImage)
            error(AMSThemeColorUtils.placeHolderImage)
        }
        holder.row.setOnClickListener { onItemClick(product) }
    }

    private object SameProduct : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? AMSPostListValue)?.itemId == (newItem as? AMSPostListValue)?.itemId

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem
    }
}
