/*
 * Runs a payment in a WebView and settles the outcome through order status checks. Three
 * CountDownTimers drive the checks: countDownTimer fires a check after the poll interval,
 * delayTimer fires one shortly after the page reaches an order-received URL, and timer reports
 * failure when the wait limit passes. OrderResponseObserver receives each status result.
 * showOrderStatus stops all timers, empties the cart after a successful checkout, and opens
 * TransactionFragment either directly or after AdditionalFieldsFragment, whose outcome returns
 * through a fragment result listener.
 */
package app.checkout

import preferences.removePreference
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentOrderStatusBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.ui.activities.HomeActivity
import repository.PaymentsRepository
import viewmodel.FieldEditorViewModel
import viewmodel.PaymentsViewModel

/**
 * The payment screen: the order's payment page ("payment_url") and its status, checked when the
 * page reports the order received and every few seconds meanwhile (OrderResponseObserver). The
 * outcome opens the transaction screen, after the custom checkout fields when the store has any.
 */
class OrderStatusFragment : BaseFragment<PaymentsViewModel, FragmentOrderStatusBinding, PaymentsRepository>() {

    /** The key of the order the payment page reported received; empty until then. */
    var orderKey = ""

    /** The order keys the payment page has reported; each starts one check. */
    val orderStatusNotifier = HashSet<String>()

    /** The next status check while the payment is open. */
    var countDownTimer: CountDownTimer? = null

    /** How long the screen waits for a payment at most. */
    val timer = object : CountDownTimer(WAIT_LIMIT, WAIT_LIMIT) {
        override fun onTick(millisUntilFinished: Long) {}
        // When the limit passes the payment counts as failed, unless showOrderStatus has already
        // cancelled this timer.
        override fun onFinish() = showOrderStatus(false)
    }

    /** The short wait between the page reporting the order received and its check. */
    var delayTimer: CountDownTimer? = null

    /**
     * Scoped to the activity, so other fragments of the activity share the order id and messages
     * set here.
     */
    private val fieldsViewModel: FieldEditorViewModel by activityViewModels()
    /**
     * Stays 0 when no id can be found, and a status check then asks for order 0.
     */
    private var orderId = 0L
    /**
     * True when opened from my orders; a success then neither empties the cart nor shows the
     * custom fields.
     */
    private var fromMyOrder = false

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrderStatusBinding.inflate(inflater, container, false)

    override fun createRepository() = PaymentsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = PaymentsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paymentUrl = arguments?.getString("payment_url")
        // The == true turns missing arguments into false. For the order id, a positive argument
        // wins; otherwise …/order-pay/123/ gives segments […, "order-pay", "123"] and the id 123.
        fromMyOrder = arguments?.getBoolean("from_my_order") == true
        // My orders passes only the payment page, whose path holds the order id (…/order-pay/<id>/).
        orderId = arguments?.getLong("order_id")?.takeIf { it > 0 }
            ?: Uri.parse(paymentUrl.orEmpty()).pathSegments.let { it.getOrNull(it.indexOf("order-pay") + 1) }?.toLongOrNull() ?: 0
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_payment))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) = askToLeave(leftButtonType)
        })
        viewModel.orderStatus.observe(viewLifecycleOwner, Observer(OrderResponseObserver(this)))
        // The custom fields screen's errors show here, beneath it.
        fieldsViewModel.errorMessage.value = null
        fieldsViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // Fires a single check after POLL_INTERVAL; it is started below only when a payment page
        // loads.
        countDownTimer = object : CountDownTimer(POLL_INTERVAL, POLL_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() = checkStatus()
        }
        // The wait limit starts even when there is no page to show.
        timer.start()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onPaymentPage(url)
        }
        // With no payment URL the status is checked at once and the poll timer never starts.
        if (paymentUrl.isNullOrEmpty()) checkStatus() else {
            binding.webView.loadUrl(paymentUrl)
            countDownTimer?.start()
        }
    }

    private fun onPaymentPage(url: String?) {
        // A URL such as …/order-received/123/?key=abc passes, but only if it carries a key query
        // value.
        if (url?.contains("order-received") != true) return
        val key = Uri.parse(url).getQueryParameter("key") ?: return
        // add returns false for a key already seen, so reloading the same page starts no second
        // check.
        if (orderStatusNotifier.add(key)) {
            orderKey = key
            delayTimer = object : CountDownTimer(RECEIVED_DELAY, RECEIVED_DELAY) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() = checkStatus()
            }.start()
        }
    }

    private fun checkStatus() {
        // isAdded stops timer callbacks that fire after the fragment has left from reaching the
        // view model.
        if (isAdded) viewModel.getOrderStatus(orderId)
    }

    /** Leaving asks first; OK stops the timers (ClickHandler kind 5) and closes the screen. */
    private fun askToLeave(leftButton: AMSTitleBar.LeftButtonType) {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.checkout_leave_payment)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setCancelable(false)
            .create()
        // Runs only when the dialog is cancelled in code, because setCancelable(false) blocks back
        // and outside taps and the Cancel button only dismisses.
        dialog.setOnCancelListener { (activity as? HomeActivity)?.removeFragment(this) }
        dialog.show()
        // getButton returns the button only after show, which is why OK's listener is set here;
        // this also keeps the dialog open until ClickHandler acts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(this, leftButton, 5, dialog))
    }

    /** The stored cart, which a confirmed order empties. */
    fun getCache() = StoredCart(requireContext())

    /**
     * Stopping the timers first keeps a pending check or the wait limit from firing after the
     * outcome is known.
     */
    fun showOrderStatus(success: Boolean) {
        stopTimers()
        // Outside HomeActivity, or once detached, nothing opens, but the timers are already
        // stopped.
        val home = activity as? HomeActivity ?: return
        if (success && !fromMyOrder) {
            // The cart is emptied only for a successful checkout order, never when an order from
            // my orders is paid.
            getCache().clear()
            home.refreshCartCount()
        }
        // A null fields value counts the same as no fields.
        val fields = ApiData.getInstance().getCheckoutFields(home)?.checkout_additional_fields
        // The fields screen is shown only after a successful checkout order, and only when the
        // store has custom fields. Any result other than "success", including no result, opens the
        // failed screen.
        if (success && !fromMyOrder && !fields.isNullOrEmpty()) {
            fieldsViewModel.orderId = orderId
            fieldsViewModel.successMessage.value = null
            // Registered on the activity: the fields screen sets the result and then goes back, so
            // the outcome opens once that back has run.
            parentFragmentManager.setFragmentResultListener("ThankYouResult", home) { _, result ->
                val outcome = transaction(result.getString("order_status") == "success")
                home.window.decorView.post { home.loadFragment(outcome, true) }
            }
            navigateTo(AdditionalFieldsFragment())
        } else {
            navigateTo(transaction(success))
        }
    }

    /**
     * Fills the transaction screen's arguments with "success" or "failed" and the order id.
     */
    private fun transaction(success: Boolean) = TransactionFragment().apply {
        arguments = bundleOf("order_status" to if (success) "success" else "failed", "order_id" to orderId)
    }

    /**
     * Cancelling a timer that never started or has already finished does nothing, so all three can
     * be cancelled at any time.
     */
    private fun stopTimers() {
        countDownTimer?.cancel()
        timer.cancel()
        delayTimer?.cancel()
    }

    override fun onDestroyView() {
        // Cancelling here keeps timer callbacks from running after the view is gone.
        stopTimers()
        super.onDestroyView()
    }

    class StoredCart(private val context: Context) {
        fun clear() = removePreference(context, "cart_products")
    }

    /**
     * All values are in milliseconds: a 5 s poll, a 1.5 s wait after the order is received, and a
     * limit of 15 × 60,000 ms, which is 15 minutes.
     */
    private companion object {
        const val POLL_INTERVAL = 5_000L
        const val RECEIVED_DELAY = 1_500L
        const val WAIT_LIMIT = 15 * 60_000L
    }
}
