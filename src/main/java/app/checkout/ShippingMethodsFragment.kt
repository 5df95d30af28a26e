/*
 * Loads the shipping methods for the checkout's country and cart, showing a shimmer and
 * placeholder rows meanwhile, and records the method the user picks. The country comes from the
 * local shipping address, or else from the billing address. ShippingMethodsObserver receives the
 * results, along with the cart's tax display mode in a shared reference. A pick is looked up by id
 * in shippingMethods, stored in ApiData, and reported to the latest CheckoutFragment when there is
 * one.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentShippingMethodsBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import com.lanlazo.app.ui.activities.HomeActivity
import kotlin.jvm.internal.Ref
import repository.ShippingRepository
import viewmodel.ShippingViewModel

/**
 * The shipping method step: the methods that ship the cart to the checkout's address, priced with
 * or without tax as the store displays cart prices. The chosen one goes to the checkout.
 */
class ShippingMethodsFragment : BaseFragment<ShippingViewModel, FragmentShippingMethodsBinding, ShippingRepository>() {

    /**
     * A pick whose id is not in this list stores null as the selected method.
     */
    val shippingMethods = ArrayList<ShippingMethodResponse>()

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShippingMethodsBinding.inflate(inflater, container, false)

    override fun createRepository() = ShippingRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ShippingViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_shipping_method))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarListener(BackTitleBarListener(this))
        binding.composeView.setContent { ScreenComposable(6, this)() }
        binding.shimmerView.startShimmer()

        // Set once, before observing, and shared with the observer through the reference.
        val priceMode = Ref.ObjectRef<String>()
        priceMode.element = cartTaxDisplay(context)
        viewModel.shippingMethods.observe(viewLifecycleOwner, Observer(ShippingMethodsObserver(this, priceMode)))
        // The latest CheckoutFragment among the parent manager's fragments is told, and this
        // screen stays open. Only when there is none does this screen remove itself.
        binding.shippingMethodsComposeView.onShippingSelected = { chosen ->
            ApiData.getInstance().selectedShippingMethod = shippingMethods.firstOrNull { it.id == chosen.id }
            val checkout = parentFragmentManager.fragments.lastOrNull { it is CheckoutFragment } as CheckoutFragment?
            if (checkout != null) checkout.onShippingChosen() else (requireActivity() as HomeActivity).removeFragment(this)
        }

        // The shipping country comes first, with billing as the fallback. With neither, the
        // request carries a null country.
        val country = ApiData.getInstance().getLocalShippingData(context)?.country
            ?: ApiData.getInstance().getLocalBillingData(context)?.country
        // Sends the country and the cart's line items as the request's two keys.
        viewModel.getShippingMethods(mapOf("country" to country, "line_items" to cartLineItems(context)))
    }

    /** Placeholder rows while the methods load. */
    @Composable
    fun Content() {
        Column(Modifier.padding(16.dp)) {
            // Three grey 40dp rows stand in for the methods.
            repeat(3) {
                Box(Modifier.padding(vertical = 6.dp).fillMaxWidth().height(40.dp).background(Color.LightGray))
            }
        }
    }
}
