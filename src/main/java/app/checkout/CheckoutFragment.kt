/*
 * Runs checkout over three kinds of shared state: the arguments the cart passed, ApiData's stored
 * addresses, cart and selected shipping method, and the activity-scoped shared and cart view
 * models. onViewCreated records the back-stack entry that lies below the address screens and
 * starts loading countries and checkout fields. It opens the billing form once the countries
 * arrive. The shared address-saved flag moves on to the shipping methods, and onShippingChosen
 * pops back here and redraws the summary. placeOrder builds the order body, whose result
 * onOrderPlaced turns into the status screen.
 */
package app.checkout

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.checkout.ui.OrderHandler
import app.common.AppSettings
import app.ui.callbacks.CallbackDispatcher
import app.utils.PriceFormatter
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentCheckoutBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.order.CreateOrderResponse
import java.math.BigDecimal
import repository.PaymentsRepository
import viewmodel.PaymentsViewModel
import viewmodel.CartViewModel
import viewmodel.SharedViewModel

/**
 * The checkout, opened by the cart with "total_price", "applied_coupons" and "rewards_discount". It
 * leads through the billing address, the shipping address and the shipping method, then shows them
 * with the total and places the order, whose payment and status the payment screen follows.
 */
class CheckoutFragment : BaseFragment<PaymentsViewModel, FragmentCheckoutBinding, PaymentsRepository>() {

    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    /**
     * Id of the top back-stack entry when this view was created, or -1 when the stack was empty;
     * onShippingChosen pops to it.
     */
    private var backStackId = -1
    /**
     * Set by openAddressSteps, so that a later countries result does not push the billing form a
     * second time.
     */
    private var addressStepsOpened = false

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCheckoutBinding.inflate(inflater, container, false)

    override fun createRepository() = PaymentsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = PaymentsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fm = parentFragmentManager
        // The entry is read before any address screen is pushed, so popping to it later with flag
        // 0 removes every entry added after it.
        if (fm.backStackEntryCount > 0) backStackId = fm.getBackStackEntryAt(fm.backStackEntryCount - 1).id
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_heading))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarListener(BackTitleBarListener(this))
        binding.btnChangeAddress.setOnClickListener { openAddressSteps() }
        binding.btnPlaceOrder.setOnClickListener { placeOrder() }
        showSummary()

        // The forms read the store's countries and custom fields from the stored data.
        viewModel.countries.observe(viewLifecycleOwner) {
            if (it is Resource.Success) ApiData.getInstance().setAllBillingCountries(requireContext(), Gson().toJson(it.value))
            // Every countries result, failed or not, opens the address steps if they have not been
            // opened yet.
            if (!addressStepsOpened) openAddressSteps()
        }
        viewModel.checkoutFields.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                ApiData.getInstance().setCheckoutFields(requireContext(), Gson().toJson(it.value))
                // Raising this flag on the activity-scoped cart view model tells its observers
                // that the fields are now stored.
                cartViewModel.checkoutFieldsLoaded.value = true
            }
        }
        viewModel.placedOrder.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            // isAdded guards requireContext, which throws once the fragment is detached.
            if (it is Resource.Failure && isAdded) {
                Toast.makeText(requireContext(), it.errorBody?.message ?: getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
            }
        }
        // The shipping address form saved and closed: the shipping method comes next. The form
        // closes after it sets the flag, so the method screen is opened after that closing.
        sharedViewModel.addressSaved.observe(viewLifecycleOwner) {
            if (it == true) {
                // Resetting the flag first keeps a redelivered true, for example to a new view's
                // observer, from opening the method screen twice.
                sharedViewModel.addressSaved.value = false
                view.post { if (isAdded) navigateTo(ShippingMethodsFragment()) }
            }
        }
        // Checkout data is requested only when canProceed returns true.
        if (canProceed(requireContext(), this)) viewModel.loadCheckoutData()
    }

    private fun openAddressSteps() {
        addressStepsOpened = true
        // Clearing the method disables Place order until a new method is chosen, because
        // showSummary enables it only when a method is set.
        ApiData.getInstance().selectedShippingMethod = null
        navigateTo(BillingDetailsFragment().apply {
            arguments = bundleOf("from_cart_screen" to true, "radio_default_selection" to true)
        })
    }

    /** The shipping method is chosen: back here from the address and shipping screens. */
    fun onShippingChosen() {
        // With no recorded entry (-1) nothing is popped, and only the summary is redrawn.
        if (backStackId >= 0) parentFragmentManager.popBackStack(backStackId, 0)
        showSummary()
    }

    private fun showSummary() {
        val context = requireContext()
        val billing = ApiData.getInstance().getLocalBillingData(context)
        val shipping = ApiData.getInstance().getLocalShippingData(context)
        val method = ApiData.getInstance().selectedShippingMethod
        binding.tvAddress.text = listOfNotNull(
            billing?.let { "${it.first_name} ${it.last_name}, ${it.address_1}, ${it.city}" },
            shipping?.let { getString(R.string.checkout_ships_to, "${it.address_1}, ${it.city}") },
        ).joinToString("\n")
        // The method at the price its screen showed (with tax in "incl" mode); the total owes its tax either way.
        val cost = method?.cost?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val tax = method?.tax?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val shown = if (cartTaxDisplay(context) == "incl") cost + tax else cost
        binding.tvShippingMethod.text = method?.let { "${it.title} ${price(shown.toString())}" }.orEmpty()
        // Shipping tax always goes into the total. With total_price 50.0, cost "5" and tax "1",
        // the total is 56.0 in either mode, while the method line shows 6 with "incl" and 5
        // otherwise. A missing total_price reads as 0.0.
        val total = (arguments?.getDouble("total_price") ?: 0.0) + (cost + tax).toDouble()
        binding.tvTotal.text = getString(R.string.checkout_total, price(total.toString()))
        // Place order needs stored billing data and a chosen method; the shipping data may be
        // missing.
        binding.btnPlaceOrder.isEnabled = billing != null && method != null
    }

    /**
     * Formats an amount with the stored settings and the default data's currency symbol, which is
     * unescaped from HTML first.
     */
    private fun price(amount: String) = PriceFormatter.formatPrice(
        amount, ApiData.getInstance().getSettingsData(requireContext()),
        AMSViewUtils.asHtmlString2(AppSettings.defaultData?.currency_symbol)
    )

    private fun placeOrder() {
        val context = requireContext()
        val login = ApiData.getInstance().getLoginData(context)
        val method = ApiData.getInstance().selectedShippingMethod
        // Only a value that parses to more than zero is kept, so "0", "abc" or "-2" give null and
        // no fee line.
        val rewardsDiscount = arguments?.getString("rewards_discount")?.takeIf { (it.toDoubleOrNull() ?: 0.0) > 0 }
        val body = hashMapOf(
            "billing" to ApiData.getInstance().getLocalBillingData(context),
            "shipping" to ApiData.getInstance().getLocalShippingData(context),
            "line_items" to cartLineItems(context),
            "shipping_lines" to listOfNotNull(method?.let {
                // instance_id takes the method's id field, and total sends the cost string as
                // stored, without the tax.
                mapOf("method_id" to it.method_id, "instance_id" to it.id, "method_title" to it.title, "total" to it.cost)
            }),
            "coupon_lines" to arguments?.getStringArrayList("applied_coupons").orEmpty().map { mapOf("code" to it) },
            // The redeemed points' discount is a negative fee, the store's form for a discount that is not a coupon.
            "fee_lines" to listOfNotNull(rewardsDiscount?.let {
                val points = PriceFormatter.appliedRewards
                // For example, a discount of "5.00" becomes total "-5.00", named with
                // PriceFormatter.appliedRewards followed by the suffix string.
                mapOf("name" to points + getString(R.string.rewards_applied_suffix), "total" to "-$it",
                    "meta_data" to listOf(mapOf("key" to "ams_points", "value" to points)))
            }),
        )
        binding.progressBar.visibility = View.VISIBLE
        val handler = OrderHandler(
            viewModel.viewModelScope, viewModel, login?.let { "${it.token_type} ${it.access_token}" }, body, ::onOrderPlaced, false
        )
        CallbackDispatcher(handler, 8).invoke(null)
    }

    private fun onOrderPlaced(order: CreateOrderResponse, created: Boolean, fromMyOrder: Boolean) {
        binding.progressBar.visibility = View.GONE
        // The method lives on the ApiData singleton, so it is cleared once the order exists.
        ApiData.getInstance().selectedShippingMethod = null
        navigateTo(OrderStatusFragment().apply {
            arguments = bundleOf(
                "order_id" to order.id,
                "payment_url" to (order.getOrder_checkout_payment_url() ?: order.getPayment_url())
            )
        })
    }
}

/** The stored cart as order lines: a variation goes with its product's id. */
fun cartLineItems(context: Context) = ApiData.getInstance().getCartProducts(context).map {
    // An item with an originalProduct is a variation. Item 57 under product 12 gives product_id 12
    // and variation_id 57, while a plain product 12 gives 12 and 0. A quantity that does not parse
    // becomes 1.
    val productId = it.originalProduct?.id ?: it.id
    mapOf(
        "product_id" to productId,
        "variation_id" to if (productId != it.id) it.id else 0,
        "quantity" to (it.quantity.toIntOrNull() ?: 1),
    )
}

/** How the store shows cart prices: "incl" (with tax) or "excl". */
fun cartTaxDisplay(context: Context) = ApiData.getInstance().getSettingsData(context)
    ?.firstOrNull { it.id == "woocommerce_tax_display_cart" }?.value?.toString() ?: "excl"
