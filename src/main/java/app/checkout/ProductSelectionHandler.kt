package app.checkout

import androidx.lifecycle.Observer
import com.lanlazo.app.network.models.checkoutFields.MultipleOptionData

/**
 * Stateless callbacks of the checkout forms. As an observer it only keeps the cart's selected
 * product loaded while the additional-fields screen shows; it acts on no value.
 */
object ProductSelectionHandler : Observer<Any?> {
    override fun onChanged(value: Any?) {}

    /** A multi-select option as the field shows it and as it is stored: its text. */
    val optionLabelTransform: (Any?) -> CharSequence = { (it as MultipleOptionData).option }
    val optionValueTransform: (Any?) -> CharSequence = { (it as MultipleOptionData).option }
}
