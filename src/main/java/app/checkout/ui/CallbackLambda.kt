/*
 * Implements a one-argument function whose integer type picks one of many small actions. callback
 * and data are read by casting them to what each case expects, so a caller must pair each type
 * with matching objects or the cast throws ClassCastException. The cases forward blog or category
 * fields to listeners, write translated text into form views and then post a follow-up
 * ActionRunnable, update cart and wish-list counts, open product details, and emit paging items
 * into a lazy list scope. Any type not listed, including negative values, removes a pending
 * DelayedRunnable from a handler.
 */
package app.checkout.ui

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.databinding.LayoutCustomFieldTextareaBinding
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.lanlazo.app.ui.activities.HomeActivity
import app.checkout.ActionRunnable
import app.checkout.AdditionalFieldsFragment
import app.checkout.BlogSelectedCallback
import app.checkout.HomeFragment
import app.checkout.ComposableItemContent
import app.checkout.DefaultDataFragment
import app.checkout.PageSelectionListener
import app.checkout.PagingContentProvider
import app.checkout.ProductDetailsFragment
import app.checkout.StringCallback
import app.checkout.ThreeStringListener
import app.checkout.ValueCallback
import app.checkout.WishListFragment
import app.text.newBuilderPair
import app.tasks.DelayedRunnable
import app.handlers.HandlerHolder

/**
 * Single-argument callback whose behaviour is selected by [type].
 */
class CallbackLambda(private val type: Int, private val callback: Any?, private val data: Any?) : (Any?) -> Unit {

    /**
     * Builds type 11, storing the EditText as callback and the function as data.
     */
    constructor(text: EditText, function: (String) -> Unit) : this(11, text, function)

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val item = data as Value
                (callback as BlogSelectedCallback).invoke(item.id.toString(), item.name ?: "")
            }
            1 -> {
                val item = data as Value
                (callback as BlogSelectedCallback).invoke(item.id.toString(), item.name ?: "")
            }
            2 -> {
                // p1 is expected as a Pair of a flag and a string. Nothing happens when the flag
                // is false; otherwise the product name and that string go to the language utility
                // with a TextUpdateFunction for the cart row.
                val pair = p1 as Pair<*, *>
                if (pair.first as Boolean) {
                    val h = data as CartViewHolder
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(
                        (callback as CartProductItem).name,
                        pair.second as String,
                        TextUpdateFunction(h, 1)
                    )
                }
            }
            3 -> {
                val handlers = callback as OrderHandler
                // The response is passed on with a fixed false and the flag stored in the
                // OrderHandler.
                handlers.callback.invoke(data as CreateOrderResponse, false, handlers.flag)
            }
            4 -> {
                (callback as ValueCallback).invoke(data as Value)
            }
            5 -> {
                val c = callback as ThreeStringListener
                val item = data as Value
                c.invoke(item.id.toString(), item.name ?: "", item.count.toString())
            }
            6 -> {
                (callback as PageSelectionListener).invoke(data as Value)
            }
            7 -> {
                val text = p1 as String
                val cb = callback as CheckBox
                cb.text = text
                // post defers the follow-up until the main thread next handles its queue, after
                // this text change has been applied.
                cb.post(ActionRunnable(0, data as AdditionalFieldsFragment, cb))
            }
            8 -> {
                val text = p1 as String
                val et = callback as AutoCompleteTextView
                et.hint = text
                et.post(ActionRunnable(1, data as AdditionalFieldsFragment, et))
            }
            // The translated text is written into the field first, then the same text is forwarded
            // to the StringCallback.
            9 -> {
                val text = p1 as String
                val et = callback as EditText
                et.setText(text)
                (data as StringCallback).invoke(text)
            }
            10 -> {
                val text = p1 as String
                val binding = callback as LayoutCustomFieldTextareaBinding
                binding.tvLabel.text = text
                binding.tvLabel.post(ActionRunnable(2, data as AdditionalFieldsFragment, binding))
            }
            11 -> {
                val text = p1 as String
                val et = callback as EditText
                et.setText(text)
                // Same as type 9, except the listener is a plain Kotlin function, as built by the
                // secondary constructor.
                @Suppress("UNCHECKED_CAST")
                (data as Function1<String, Unit>).invoke(text)
            }
            12 -> {
                val product = (callback as CartProductItem).originalProduct
                // Without an originalProduct the tap does nothing.
                if (product != null) {
                    val attr = (callback as CartProductItem).attributes
                    (data as HomeFragment).openProductDetails(product, attr)
                }
            }
            13 -> {
                // The review label is built from the text and " (" through newBuilderPair, then
                // gets the rating count and a closing parenthesis appended.
                val text = p1 as String
                (callback as ProductDetailsFragment).binding.tvCustomerReviews.text = newBuilderPair(text, " (")
                    .append((data as Value).rating_count)
                    .append(')')
                    .toString()
            }
            14 -> {
                val scope = p1 as LazyListScope
                val pagingItems = callback as LazyPagingItems<*>
                // One lazy item is emitted per paging item currently counted, and each renders
                // through ComposableItemContent with the item scope and its index.
                scope.items(count = pagingItems.itemCount) { index ->
                    ComposableItemContent(data as PagingContentProvider, pagingItems)(this, index)
                }
            }
            15 -> {
                (callback as DefaultDataFragment).applyDefaultData(data as DefaultData)
            }
            16 -> {
                val flag = p1 as Boolean
                // Only a true p1 updates the badge. A list of 3 shows 3 and is visible, while an
                // empty list shows 0 and is hidden, and both paths refresh the activity's cart
                // count.
                if (flag) {
                    val list = callback as ArrayList<*>
                    if (list.size == 0) {
                        (data as WishListFragment).binding.titleBarPosts.setCartText(list.size.toString(), View.GONE)
                        (data.activity as HomeActivity).refreshCartCount()
                    } else {
                        (data as WishListFragment).binding.titleBarPosts.setCartText(list.size.toString(), View.VISIBLE)
                        (data.activity as HomeActivity).refreshCartCount()
                    }
                }
            }
            else -> {
                (callback as HandlerHolder).handler.removeCallbacks(data as DelayedRunnable)
            }
        }
    }
}
