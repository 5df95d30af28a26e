/*
 * Binds paged orders to rows and opens an order's details on tap. Items are typed Any and cast to
 * CreateOrderResponse both when binding and in the diff callback, so an item of any other type
 * throws ClassCastException. The row click serialises the order with Gson into the "order"
 * argument of OrderDetailsFragment. Totals go through formatOrderPrice with the stored settings
 * and the currency symbol.
 */
package app.checkout.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout.OrderDetailsFragment
import app.checkout.PagedListFragment
import app.common.AppSettings
import app.utils.PriceFormatter
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.LayoutItemOrderBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.order.CreateOrderResponse

/** My orders' rows (number, date, status, total); a row opens the order. Items are CreateOrderResponses. */
class OrdersAdapter(private val fragment: PagedListFragment) :
    PagingDataAdapter<Any, OrdersAdapter.OrderViewHolder>(OrderDiff) {

    class OrderViewHolder(val binding: LayoutItemOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderViewHolder(LayoutItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        /**
         * A null item, which Paging gives for a placeholder, returns before anything is bound.
         */
        val order = getItem(position) as CreateOrderResponse? ?: return
        val context = holder.binding.root.context
        /**
         * A missing id shows as order number 0.
         */
        holder.binding.tvOrderNumber.text = context.getString(R.string.checkout_order_number, order.id ?: 0L)
        /**
         * Keeps the text before the first 'T', which is the date part of a timestamp. Without a
         * 'T' the whole string shows, and null shows as empty.
         */
        holder.binding.tvOrderDate.text = order.date_created.orEmpty().substringBefore('T')
        holder.binding.tvOrderStatus.text = order.status.orEmpty()
        holder.binding.tvOrderTotal.text = formatOrderPrice(context, order.total)
        holder.binding.root.setOnClickListener {
            // The order travels as JSON text, so the details screen gets its own copy.
            fragment.navigateTo(OrderDetailsFragment().apply { arguments = bundleOf("order" to Gson().toJson(order)) })
        }
    }

    /**
     * Rows count as the same when their ids match. Contents count as unchanged when only the
     * status matches, so a change in another field, such as the total, does not rebind the row.
     */
    private object OrderDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as CreateOrderResponse).id == (newItem as CreateOrderResponse).id

        override fun areContentsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as CreateOrderResponse).status == (newItem as CreateOrderResponse).status
    }
}

/** An order amount in the store's price format. */
fun formatOrderPrice(context: android.content.Context, amount: String?) = PriceFormatter.formatPrice(
    amount, ApiData.getInstance().getSettingsData(context), AMSViewUtils.asHtmlString2(AppSettings.defaultData?.currency_symbol)
)
