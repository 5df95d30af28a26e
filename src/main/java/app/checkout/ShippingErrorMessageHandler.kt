/*
 * Shows a load error as a short toast. The isAdded check drops messages that arrive after the
 * fragment has left, where requireContext would throw.
 */
package app.checkout

import android.widget.Toast

/** Shows the shipping methods' load error (kind 0: a failed call, else any other answer). */
class ShippingErrorMessageHandler(private val fragment: ShippingMethodsFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
