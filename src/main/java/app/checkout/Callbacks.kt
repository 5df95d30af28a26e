/*
 * Fun interfaces let lambdas stand in for each shape. TaskSuccessHandler forwards any result to
 * its wrapped function, and ComposableItemContent adapts a PagingContentProvider to a lazy list
 * item slot.
 */
package app.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.network.models.asyncDashboard.Value

/** Callback shapes the dispatchers hand values to. */
fun interface ValueCallback { fun invoke(value: Value) }

fun interface ThreeStringListener { fun invoke(id: String, name: String, count: String) }

class TaskSuccessHandler(private val onResult: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) = onResult(result)
}

fun interface ResourceHandler { fun onSuccess() }

fun interface CheckoutBinder { fun binding(): ViewBinding }

/** A paged list's row content. */
fun interface PagingContentProvider {
    @Composable
    fun ItemContent(item: Any?)
}

class ComposableItemContent(private val provider: PagingContentProvider, private val items: LazyPagingItems<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = provider.ItemContent(items[index])
}
