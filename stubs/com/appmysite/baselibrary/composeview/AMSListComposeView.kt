// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * What the library's list views share: a heading, one row per value (its title, a line under it
 * and its image through Coil when it has one), pages shown as they load, "Loading…" until data
 * comes, and a "Timed out" state with a Retry button.
 */
abstract class AMSListComposeView<T : Any>(context: Context, attrs: AttributeSet?) :
    AmsComposeView(context, attrs) {

    internal var heading by mutableStateOf<String?>(null)
    internal var loading by mutableStateOf(true)
    internal var timedOut by mutableStateOf(false)
    private var values by mutableStateOf<List<T>>(emptyList())
    private var pages by mutableStateOf<Flow<PagingData<T>>?>(null)

    /** Called with the value of the row tapped. */
    var onItemClick: ((T) -> Unit)? = null

    /** Called by Retry in the time-out state of a list given as a whole. */
    var onRetry: (() -> Unit)? = null

    internal abstract fun titleOf(value: T): String?

    /** Controls at the end of a row. */
    @Composable
    internal open fun RowExtra(value: T) {}
    internal open fun detailOf(value: T): String? = null
    internal open fun imageOf(value: T): String? = null

    internal fun showList(list: List<T>) {
        values = list
        pages = null
        loading = false
        timedOut = false
    }

    @Suppress("UNCHECKED_CAST")
    internal fun showPages(data: PagingData<*>) {
        pages = flowOf(data as PagingData<T>)
        loading = false
        timedOut = false
    }

    @Composable
    override fun ViewContent() {
        Column(Modifier.fillMaxSize().background(AMSThemeColorUtils.defaultBackgroundColor)) {
            heading?.let {
                Text(
                    it, Modifier.padding(16.dp), AMSThemeColorUtils.defaultPrimaryColor,
                    fontSize = 20.sp, fontWeight = FontWeight.Bold,
                )
            }
            val paged = pages
            when {
                timedOut -> TimedOut {
                    timedOut = false
                    onRetry?.invoke()
                }
                paged != null -> Pages(paged.collectAsLazyPagingItems())
                loading -> Message("Loading…")
                else -> LazyColumn { 
                    items(values.size) { ValueRow(values[it]) }
                }
            }
        }
    }

    /** The pages as they load; a failed first load shows the time-out state, whose Retry reloads. */
    @Composable
    internal fun Pages(items: LazyPagingItems<T>) {
        if (items.loadState.refresh is LoadState.Error) {
            TimedOut { items.retry() }
        } else {
            LazyColumn {
                items(items.itemCount) { index -> items[index]?.let { ValueRow(it) } }
            }
        }
    }

    @Composable
    private fun ValueRow(value: T) {
        Row(
            Modifier.fillMaxWidth().clickable { onItemClick?.invoke(value) }.padding(16.dp, 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            imageOf(value)?.let {
                val placeholder = painterResource(AMSThemeColorUtils.placeHolderImage)
                AsyncImage(
                    it, null, Modifier.size(56.dp).padding(end = 12.dp),
                    placeholder = placeholder, error = placeholder,
                )
            }
            Column {
                Text(
                    titleOf(value) ?: "", color = AMSThemeColorUtils.defaultPrimaryColor,
                    fontSize = 16.sp, fontFamily = AMSFontUtils.currentParagraphFont,
                )
                detailOf(value)?.let { Text(it, color = AMSThemeColorUtils.getDefaultSecondaryColor(), fontSize = 14.sp) }
            }
            RowExtra(value)
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(AMSThemeColorUtils.homeSepartor))
    }
}

@Composable
internal fun Message(text: String) {
    Text(text, Modifier.padding(16.dp), AMSThemeColorUtils.defaultPrimaryColor, fontSize = 16.sp)
}

@Composable
internal fun TimedOut(onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Message("Timed out")
        Button(onClick = onRetry) { Text("Retry") }
    }
}
