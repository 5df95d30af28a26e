/*
 * Dispatches a view click to one of four listener shapes chosen by kind, casting target and data
 * to match; kind 2 also passes false and the handler's own flag.
 */
package app.checkout.ui

import android.view.View
import app.checkout.BlogSelectListener
import app.checkout.PageSelectionListener
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.order.CreateOrderResponse

// Shared click listener; kind selects which target receives the click and its data
class ClickDispatcher(
    val kind: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Other kinds do nothing, and a target or data of the wrong type throws ClassCastException
        // when the view is clicked.
        when (kind) {
            0 -> (target as BlogSelectListener)(data as Value)
            1 -> (target as PageSelectionListener)(data as Value)
            2 -> {
                val h = target as OrderHandler
                h.callback(data as CreateOrderResponse, false, h.flag)
            }
            3 -> (target as StringHandler).callback(data as String)
        }
    }
}
