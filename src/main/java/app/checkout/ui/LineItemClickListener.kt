/*
 * Forwards a click on an order line item to handler.callback with the item's product_id, but only
 * when PriceFormatter.isShowPrice accepts the settings data; otherwise the click does nothing.
 * Both id branches run the same check and call, so id does not change the outcome.
 */
package app.checkout.ui

import android.view.View
import app.utils.PriceFormatter
import com.lanlazo.app.network.models.order.LineItem
import com.lanlazo.app.network.models.settings.SettingsData

class LineItemClickListener(private val data: SettingsData?, private val handler: ProductSelectionHandler, private val  lineItem: LineItem, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                if (PriceFormatter.isShowPrice(data)) {
                    handler.callback.invoke(lineItem.product_id)
                }
            }

            else -> {
                if (PriceFormatter.isShowPrice(data)) {
                    handler.callback.invoke(lineItem.product_id)
                }
            }
        }
    }

}
