// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompost

import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.mutableStateOf
import androidx.paging.PagingData
import com.appmysite.baselibrary.composeview.AMSListComposeView
import com.appmysite.baselibrary.utils.AMSViewUtils

/** A list of posts, each marked "Bookmarked" while its id is among the bookmark ids. */
class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSListComposeView<AMSPostListValue>(context, attrs) {

    companion object {
        // Shared by every post list, so a bookmark changed on one screen shows on all.
        private val bookmarkIds = mutableStateOf<List<*>>(emptyList<Any>())

        fun triggerBookmarkUpdate(ids: List<*>) {
            bookmarkIds.value = ids.toList()
        }
    }

    override fun titleOf(value: AMSPostListValue): String = AMSViewUtils.asHtmlString2(value.itemTitle)
    override fun imageOf(value: AMSPostListValue): String? = value.itemImageUrl
    override fun detailOf(value: AMSPostListValue): String? =
        if (bookmarkIds.value.any { it.toString() == value.itemId }) "Bookmarked" else null

    /** A row's bookmark button: (post id, bookmark it). */
    var onBookmarkClick: ((String, Boolean) -> Unit)? = null

    /** Rows can be ticked (the bookmarks list); selectedIds are the ticked posts. */
    var selectionEnabled by mutableStateOf(false)
    private val selected = mutableStateListOf<String>()
    val selectedIds: List<String> get() = selected.toList()

    fun clearSelection() = selected.clear()

    fun exitSelectionMode() = selected.clear()

    @Composable
    override fun RowExtra(value: AMSPostListValue) {
        val id = value.itemId ?: return
        if (selectionEnabled) {
            Checkbox(id in selected, { if (it) selected.add(id) else selected.remove(id) },
                Modifier.semantics { contentDescription = "Select" })
        }
        onBookmarkClick?.let { click ->
            val marked = bookmarkIds.value.any { it.toString() == id }
            TextButton({ click(id, !marked) }) { Text(if (marked) "Remove bookmark" else "Bookmark") }
        }
    }

    fun refreshAdapterData(ids: List<*>) {
        triggerBookmarkUpdate(ids)
    }

    /** Posts shown as they load. */
    fun updateListView(data: PagingData<*>) {
        showPages(data)
    }
}
