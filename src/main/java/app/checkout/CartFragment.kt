/*
 * Builds the cart from storage: default data and settings are read once per view, the lines come
 * back through the view model's refresh, and discounts arrive as LiveData updates and as a
 * fragment result from the apply-coupon screen. Three buttons share CartClickListener, told apart
 * by kind 0 for checkout, 1 for the coupon discount and 2 for the rewards cancel. Totals are
 * recomputed from cartProducts less the applied coupons and reward points each time the list is
 * redrawn.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ViewModelFactory
import app.checkout.ui.CartProductAdapter
import app.checkout.ui.CouponAdapter
import app.utils.PriceFormatter
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentCartBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.cart.CouponModel
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.ui.activities.HomeActivity
import repository.CartRepository
import repository.RewardsRepository
import viewmodel.CartViewModel
import viewmodel.RewardsViewModel
import java.math.BigDecimal

/**
 * The cart tab: the stored cart lines, the applied coupons and reward points, the total and the way
 * to checkout.
 */
class CartFragment : BaseFragment<CartViewModel, FragmentCartBinding, CartRepository>() {

    /**
     * The lines on screen; removeCartItem replaces this with the edited stored list before
     * redrawing.
     */
    var cartProducts = ArrayList<CartProductItem>()
    /**
     * Falls back to an empty DefaultData when none is stored, so it is always set after
     * onViewCreated.
     */
    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null
    lateinit var couponAdapter: CouponAdapter
    /** Set when a discount changed the totals. */
    var totalsDirty = false
    private lateinit var rewardsViewModel: RewardsViewModel

    val textColor: Color get() = AMSThemeColorUtils.cartPrimaryColor
    val backgroundColor: Color get() = AMSThemeColorUtils.defaultBackgroundColor
    val primaryColor: Color get() = AMSThemeColorUtils.defaultPrimaryColor

    /** Coupons are offered while the store has them on. */
    val showCoupons: Boolean get() = PriceFormatter.setting(settingsData, "woocommerce_enable_coupons") == "yes"

    /**
     * Read on every access and needs defaultData, so it is usable only after onViewCreated.
     */
    private val currency: String get() = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCartBinding =
        FragmentCartBinding.inflate(inflater, container, false)

    override fun createRepository(): CartRepository = CartRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<CartViewModel> = CartViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext()) ?: DefaultData()
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        // A non-null copy for the click listeners and the updater; settingsData itself stays
        // nullable.
        val settings = settingsData ?: SettingsData()
        // A second view model with its own repository and factory, scoped to this fragment.
        rewardsViewModel = ViewModelProvider(
            this, ViewModelFactory(RewardsRepository(remoteDataSource.buildApi(ApiInterface::class.java)), provideApplication())
        )[RewardsViewModel::class.java]

        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.cart_title))
        CartRightButtonHandler(this)(true)
        binding.rvCartProducts.layoutManager = LinearLayoutManager(requireContext())
        // The coupon card follows the store setting and the rewards card the login state, both
        // fixed for this view.
        binding.cvApplyCoupon.visibility = if (showCoupons) View.VISIBLE else View.GONE
        binding.cvRedeemRewards.visibility = if (PriceFormatter.isLoggedIn(requireContext())) View.VISIBLE else View.GONE

        binding.btnCheckout.setOnClickListener(CartClickListener(this, settings, 0))
        binding.ivCouponDiscount.setOnClickListener(CartClickListener(this, settings, 1))
        binding.ivRewardsCancel.setOnClickListener(CartClickListener(this, settings, 2))
        binding.cvApplyCoupon.setOnClickListener { openApplyCoupon() }
        binding.cvRedeemRewards.setOnClickListener { redeemRewards() }

        // One updater serves both the coupon discount and the reward points.
        val updater = CouponRewardsUpdater(this, settings)
        viewModel.couponDiscount.observe(viewLifecycleOwner) { updater(it) }
        viewModel.rewardPoints.observe(viewLifecycleOwner) { updater(it) }
        viewModel.verifiedCart.observe(viewLifecycleOwner) { CartStockValidator(this)(it) }
        rewardsViewModel.rewards.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                // The points go into PriceFormatter's shared appliedRewards as text; the discount
                // goes to rewardPoints, which the updater observes.
                PriceFormatter.appliedRewards = result.value.points.toString()
                binding.ivRewardsCancel.visibility = View.VISIBLE
                viewModel.rewardPoints.value = result.value.discount
            } else if (result is Resource.Failure) {
                showError(result)
            }
        }
        // The apply-coupon screen hands back the coupons the store accepted.
        parentFragmentManager.setFragmentResultListener(APPLY_COUPON_RESULT, viewLifecycleOwner) { _, result ->
            val model = Gson().fromJson(result.getString("coupons"), CouponModel::class.java)
            // The screen returns the whole accepted list, so it replaces the applied coupons
            // rather than adding to them.
            viewModel.appliedCoupons.clear()
            viewModel.appliedCoupons.addAll(model.coupons)
            binding.ivCouponDiscount.visibility = View.VISIBLE
            // Amounts that are missing or not numbers count as zero: 5 and 2.50 give 7.5.
            viewModel.couponDiscount.value = model.coupons.sumOf { it.amount?.toDoubleOrNull() ?: 0.0 }.toFloat()
        }

        // The refresh action runs first, then the progress bar shows while the view model
        // refreshes the cart.
        CartRefreshAction(this)(true)
        binding.progressBar.visibility = View.VISIBLE
        viewModel.refreshCart(requireContext())
    }

    /** Back from a screen opened over the cart (a product, the checkout): the stored cart may have changed. */
    override fun onVisibleAgain() {
        super.onVisibleAgain()
        CartRefreshAction(this)(isAdded)
    }

    fun couponModel() = CouponModel(viewModel.appliedCoupons)

    /** Shows [cartProducts], or the empty cart. */
    fun refreshCartView() {
        // A new adapter is built on each redraw and the totals follow, so every list change passes
        // through here.
        val empty = cartProducts.isEmpty()
        binding.tvEmptyCart.visibility = if (empty) View.VISIBLE else View.GONE
        binding.llCartContent.visibility = if (empty) View.GONE else View.VISIBLE
        binding.rvCartProducts.adapter = CartProductAdapter(requireContext(), cartProducts, CartItemActionHandler(this, currency))
        updateCartTotals()
    }

    /** Removes the stored cart line at [index]; discounts made for the old cart are dropped. */
    fun removeCartItem(index: Int) {
        // The index is into the stored list, not cartProducts; removeAt throws when it is out of
        // range.
        val products = ApiData.getInstance().getCartProducts(requireContext())
        products.removeAt(index)
        ApiData.getInstance().setCartProducts(requireContext(), products)
        cartProducts = products
        refreshCartView()
        CartCouponResetHandler(this)(true)
        (activity as? HomeActivity)?.refreshCartCount()
    }

    /** The lines' total less the applied coupons and reward points, shown as the amount to pay. */
    fun updateCartTotals() {
        // Coupon amounts and reward points that are not numbers count as zero.
        val discount = viewModel.appliedCoupons.sumOf { it.amount?.toDoubleOrNull() ?: 0.0 } +
            (viewModel.rewardPoints.value?.toDoubleOrNull() ?: 0.0)
        val total = linesTotal().subtract(BigDecimal.valueOf(discount)).max(BigDecimal.ZERO)
        binding.tvSubtotalAmount.text = PriceFormatter.formatPrice(total.toPlainString(), settingsData, currency)
    }

    /** Each line's price (its regular price when it has none) times its quantity. */
    private fun linesTotal(): BigDecimal = cartProducts.fold(BigDecimal.ZERO) { sum, line ->
        val price = PriceFormatter.parseAmount(line.price.ifEmpty { line.oldPrice }, settingsData, currency)
        sum.add(BigDecimal.valueOf(price).multiply(BigDecimal(line.quantity.toIntOrNull() ?: 1)))
    }

    private fun openApplyCoupon() {
        val screen = ApplyCouponFragment()
        // The codes already applied, leaving out coupons without a code, go along so the store
        // checks them together.
        screen.arguments = bundleOf(
            "fromBottom" to true,
            "applied_coupons" to ArrayList(viewModel.appliedCoupons.mapNotNull { it.code })
        )
        navigateTo(screen)
    }

    private fun redeemRewards() {
        // Without login data nothing is redeemed.
        val login = ApiData.getInstance().getLoginData(requireContext()) ?: return
        val coupons = viewModel.appliedCoupons.sumOf { it.amount?.toDoubleOrNull() ?: 0.0 }
        // The amount is the lines' total less coupons only, not earlier points: 50 less 8 sends
        // 42.
        rewardsViewModel.redeemRewards("${login.token_type} ${login.access_token}", linesTotal().toDouble() - coupons)
    }

    private fun showError(failure: Resource.Failure) {
        // Falls back to the generic try-again text when the error body has no message.
        Toast.makeText(requireContext(), failure.errorBody?.message ?: getString(R.string.cart_try_again), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The key the apply-coupon screen posts its result under.
         */
        const val APPLY_COUPON_RESULT = "apply_coupon"
    }
}
