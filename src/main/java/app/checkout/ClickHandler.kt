/*
 * Runs one of six click actions chosen by id, casting the three untyped constructor values to the
 * types that action needs. The actions open a date picker or attach a text watcher for an
 * additional field, report the selected options and close their dialog, open the order status
 * screen with a payment URL, or stop order-status timers and cancel a dialog. If id and value
 * types do not match, the click throws ClassCastException.
 */
package app.checkout

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.button.AMSButtonComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.network.models.checkoutFields.MultipleOptionData
import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.google.android.material.textfield.TextInputEditText

// id selects which of the captured click actions runs.
internal class ClickHandler(
    val target: Any,
    val argument: Any,
    val id: Int,
    val extra: Any
) : View.OnClickListener {

    /**
     * Fixes id to 3, so a click attaches a TextFieldWatcher; the callback must be a (String) ->
     * Unit or the cast in onClick fails.
     */
    constructor(
        fragment: AdditionalFieldsFragment,
        editText: TextInputEditText,
        callback: Function1<*, *>
    ) : this(fragment, editText, 3, callback)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (id) {
            0 -> (target as AdditionalFieldsFragment).showDatePicker(
                TextFieldUpdater(
                    argument as TextInputEditText,
                    extra as StringCallback,
                    0
                )
            )
            // Passes the selected options, mapped by optionLabelTransform and joined with ", ", so
            // two picks A and B give "A, B" and none gives ""; the dialog is dismissed afterwards.
            1 -> {
                (argument as (String) -> Unit)(
                    (target as ArrayList<*>).filter { (it as MultipleOptionData).isSelected }
                        .joinToString(", ", transform = ProductSelectionHandler.optionLabelTransform)
                )
                (extra as AlertDialog).dismiss()
            }
            // Same as case 1, but maps each selected option with optionValueTransform.
            2 -> {
                (argument as (String) -> Unit)(
                    (target as ArrayList<*>).filter { (it as MultipleOptionData).isSelected }
                        .joinToString(", ", transform = ProductSelectionHandler.optionValueTransform)
                )
                (extra as AlertDialog).dismiss()
            }
            3 -> (target as AdditionalFieldsFragment).attachWatcher(
                TextFieldWatcher(
                    argument as TextInputEditText,
                    extra as (String) -> Unit,
                    0
                )
            )
            4 -> {
                val item = target as CreateOrderResponse
                val orderDetailsFragment = argument as OrderDetailsFragment
                val amsButtonComposeView = extra as AMSButtonComposeView
                // With neither payment URL set there is nothing to open, so the pay button only
                // plays the animation taken from the compose view.
                if (item.getOrder_checkout_payment_url().isNullOrEmpty() && item.getPayment_url()
                        .isNullOrEmpty()
                ) {
                    orderDetailsFragment.binding.btnPay.startAnimation(amsButtonComposeView.getAnimation())
                } else {
                    val fragment: Fragment = OrderStatusFragment()

                    val bundle = Bundle()

                    // The order checkout URL wins; the plain payment URL is used only when it is
                    // null or empty, and from_my_order is true either way.
                    if (item.getOrder_checkout_payment_url().isNullOrEmpty().not()) {
                        bundle.putString(
                            "payment_url",
                            item.getOrder_checkout_payment_url()
                        )
                        bundle.putBoolean(
                            "from_my_order",
                            true
                        )
                    } else {
                        bundle.putString(
                            "payment_url",
                            item.getPayment_url()
                        )
                        bundle.putBoolean(
                            "from_my_order",
                            true
                        )
                    }
                    fragment.arguments = bundle
                    orderDetailsFragment.navigateTo(fragment)
                }
            }
            5 -> {
                val orderStatusFragment = target as OrderStatusFragment
                val leftButton = argument as AMSTitleBar.LeftButtonType
                // All timers stop before the left button changes; countDownTimer and delayTimer
                // may be null, while timer is cancelled directly.
                orderStatusFragment.countDownTimer?.cancel()
                orderStatusFragment.timer.cancel()
                orderStatusFragment.delayTimer?.cancel()
                orderStatusFragment.setLeftButton(leftButton, orderStatusFragment)
                (extra as AlertDialog).cancel()
            }
        }
    }
}
