// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.composeview.AMSListComposeView
import com.appmysite.baselibrary.composeview.Message
import com.appmysite.baselibrary.composeview.TimedOut
import com.appmysite.baselibrary.utils.AMSViewUtils

/** A list of products (title, price, image), with its empty and time-out states. */
class AMSProductListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSListComposeView<AMSPostListValue>(context, attrs) {

    override fun titleOf(value: AMSPostListValue): String = AMSViewUtils.asHtmlString2(value.itemTitle)
    override fun imageOf(value: AMSPostListValue): String? = value.itemImageUrl
    /** The price (on sale: the regular one, then the one charged), the stock line, and a heart while wish-listed. */
    override fun detailOf(value: AMSPostListValue): String = listOfNotNull(
        AMSViewUtils.asHtmlString2(value.price) + if (value.onSale) "  " + AMSViewUtils.asHtmlString2(value.salePrice) else "",
        value.stockString?.takeIf { it.isNotEmpty() },
        "\u2665".takeIf { value.showWishList && value.wishListed },
    ).joinToString("  ·  ")

    /** The products of [items], shown as their pages load. */
    @Composable
    fun ProductList(items: LazyPagingItems<AMSPostListValue>) {
        Pages(items)
    }

    fun clearProductList() {
        showList(emptyList())
    }

    @Composable
    fun CreateEmptyProducts() {
        Message("No products found")
    }

    /** The time-out state, whose Retry goes to onRetry. */
    @Composable
    fun SetTimeOut(show: Boolean) {
        if (show) TimedOut { onRetry?.invoke() }
    }
}
