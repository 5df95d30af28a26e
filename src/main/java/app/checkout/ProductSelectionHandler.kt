/*
 * Holds two bookmark screen constants, an observer that ignores values, and two casts that read a
 * MultipleOptionData's option text.
 */
package app.checkout

import androidx.lifecycle.Observer
import com.lanlazo.app.network.models.checkoutFields.MultipleOptionData

/**
 * Shared handler object. BOOKMARKS and POST_LIST name the screen a bookmark was changed on. As an
 * observer it only keeps the cart's selected product loaded while the additional-fields screen
 * shows; it acts on no value.
 */
object ProductSelectionHandler : Observer<Any?> {
    const val BOOKMARKS = 0
    const val POST_LIST = 1

    override fun onChanged(value: Any?) {}

    /** A multi-select option as the field shows it and as it is stored: its text. */
    val optionLabelTransform: (Any?) -> CharSequence = { (it as MultipleOptionData).option }
    /**
     * Same as the label transform: both casts throw for null or for any value that is not
     * MultipleOptionData.
     */
    val optionValueTransform: (Any?) -> CharSequence = { (it as MultipleOptionData).option }
}
