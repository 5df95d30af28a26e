/*
 * Shows each message it receives as a short toast, using the product details fragment as the
 * context.
 */
package app.checkout

import android.widget.Toast

class ProductDetailsToastShower(private val fragment: ProductDetailsFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        // requireContext throws if the fragment is detached when the message arrives.
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
