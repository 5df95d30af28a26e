/*
 * Tapping apply sends the stored cart and the full code list to the view model. Its coupons
 * LiveData then either returns the accepted coupons as JSON through a fragment result and closes
 * the screen, or shows an error line below the field.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentApplyCouponBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import repository.ApplyCouponRepository
import viewmodel.ApplyCouponViewModel

/**
 * The apply-coupon screen the cart opens: the store checks the code together with the coupons
 * already applied ("applied_coupons") against the cart, and the accepted coupons go back to the cart.
 */
class ApplyCouponFragment : BaseFragment<ApplyCouponViewModel, FragmentApplyCouponBinding, ApplyCouponRepository>() {

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentApplyCouponBinding =
        FragmentApplyCouponBinding.inflate(inflater, container, false)

    override fun createRepository(): ApplyCouponRepository =
        ApplyCouponRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ApplyCouponViewModel> = ApplyCouponViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.apply_coupon_title))
        // The title bar's back button shares handleBackNavigation with a successful apply.
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) = handleBackNavigation()
        })
        // Opened without the argument, the screen starts from no applied coupons.
        val applied = arguments?.getStringArrayList("applied_coupons") ?: ArrayList()

        binding.btnApplyCoupon.setOnClickListener {
            val code = binding.etCouponCode.text.toString().trim()
            // A blank or whitespace-only code is ignored with no message.
            if (code.isNotEmpty()) {
                // A previous error is hidden while the new check runs.
                binding.tvCouponError.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                // Any earlier copy of the typed code is dropped case-insensitively and the code is
                // appended last: applied SAVE10 and free with typed Save10 gives free, Save10.
                val codes = applied.filterNot { it.equals(code, true) } + code
                // The stored cart goes along so the store judges the coupons against the current
                // lines.
                viewModel.validateCoupons(ApiData.getInstance().getCartProducts(requireContext()), codes)
            }
        }
        viewModel.coupons.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            if (result is Resource.Success) {
                // Posted on the parent fragment manager under CartFragment's key before leaving,
                // so the cart's listener receives it.
                parentFragmentManager.setFragmentResult(
                    CartFragment.APPLY_COUPON_RESULT, bundleOf("coupons" to Gson().toJson(result.value))
                )
                handleBackNavigation()
            } else if (result is Resource.Failure) {
                // The store's message, e.g. that the coupon does not exist.
                binding.tvCouponError.text = result.errorBody?.message ?: getString(R.string.cart_try_again)
                binding.tvCouponError.visibility = View.VISIBLE
            }
        }
    }
}
