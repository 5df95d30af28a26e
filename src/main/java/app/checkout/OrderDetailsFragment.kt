/*
 * Shows one order, passed as JSON under "order": its number, status and total, one text row per
 * line item, and a pay button when the order is unpaid. Rows are built in code and added to a
 * layout. Each row gets a listener that can open its product through one shared
 * ProductSelectionHandler, and the pay button hands the order to ClickHandler.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.checkout.ui.LineItemClickListener
import app.checkout.ui.ProductSelectionHandler
import app.checkout.ui.formatOrderPrice
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentOrderDetailsBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.order.CreateOrderResponse
import repository.MyOrdersRepository
import viewmodel.MyOrdersViewModel

/**
 * One order ("order", as JSON): number, status, total and lines. A line opens its product; an
 * unpaid order can be paid (ClickHandler kind 4).
 */
class OrderDetailsFragment : BaseFragment<MyOrdersViewModel, FragmentOrderDetailsBinding, MyOrdersRepository>() {

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrderDetailsBinding.inflate(inflater, container, false)

    override fun createRepository() = MyOrdersRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = MyOrdersViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The "order" argument is required, because the fields below are read without a null
        // check.
        val order = Gson().fromJson(arguments?.getString("order"), CreateOrderResponse::class.java)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_order_details))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarListener(BackTitleBarListener(this))
        // A missing id prints as order 0.
        binding.tvOrderNumber.text = getString(R.string.checkout_order_number, order.id ?: 0L)
        binding.tvOrderStatus.text = order.status.orEmpty()
        binding.tvOrderTotal.text = getString(R.string.checkout_total, formatOrderPrice(context, order.total))

        val settings = ApiData.getInstance().getSettingsData(context)
        // One opener serves every row; a null product id opens nothing.
        val opener = ProductSelectionHandler { id ->
            if (id != null) navigateTo(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to id) })
        }
        order.line_items.orEmpty().forEach { item ->
            val row = TextView(context)
            // A missing quantity shows as 1, e.g. "Mug × 1   " followed by the formatted line
            // total.
            row.text = "${item.name} × ${item.quantity ?: 1}   ${formatOrderPrice(context, item.total)}"
            // setPadding takes pixels, so the 16 is not scaled for screen density.
            row.setPadding(0, 16, 0, 16)
            row.setOnClickListener(LineItemClickListener(settings, opener, item, 0))
            binding.llLineItems.addView(row)
        }
        // Only "pending" and "failed" orders show the button; otherwise its visibility stays as
        // the layout sets it.
        if (order.status == "pending" || order.status == "failed") {
            binding.btnPay.visibility = View.VISIBLE
            binding.btnPay.setOnClickListener(ClickHandler(order, this, 4, binding.btnPay))
        }
    }
}
