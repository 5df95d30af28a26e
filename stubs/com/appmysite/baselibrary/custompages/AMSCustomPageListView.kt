// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.composeview.AMSListComposeView
import com.appmysite.baselibrary.utils.AMSViewUtils

/** A list of pages (or categories) by title; a tapped row goes to onItemClick. */
class AMSCustomPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSListComposeView<AMSPageListValue>(context, attrs) {

    override fun titleOf(value: AMSPageListValue): String = AMSViewUtils.asHtmlString2(value.itemTitle)

    fun setTitleHeading(title: String) {
        heading = title
    }

    /** Shows the whole list; category rows (categories = true) look the same as page rows. */
    fun createPageList(list: List<AMSPageListValue>, categories: Boolean = false) {
        showList(list)
    }

    /** Pages shown as they load. */
    fun updateListView(data: PagingData<*>) {
        showPages(data)
    }

    /** The paged list, shown in the calling composition as its pages load; category rows look the same. */
    @Composable
    fun createPagePagingList(items: LazyPagingItems<AMSPageListValue>, categories: Boolean = false) {
        Pages(items)
    }

    fun hideProgressBar() {
        loading = false
    }

    fun showTimeOut(show: Boolean = true) {
        timedOut = show
        if (show) loading = false
    }
}
