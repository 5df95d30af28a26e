/*
 * Shows a message as a short toast while the billing fragment is attached. The 0..10 branch and
 * the other branch are identical, so mode changes nothing.
 */
package app.checkout

import android.widget.Toast

class FragmentToastHandler(
    private val fragment: BillingDetailsFragment,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(message: String) {
        when (mode) {
            in 0..10 ->
                if (fragment.isAdded) {
                    // Checking isAdded first stops requireContext from throwing once the fragment
                    // is detached.
                    Toast.makeText(
                        fragment.requireContext(),
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            else ->
                if (fragment.isAdded) {
                    Toast.makeText(
                        fragment.requireContext(),
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }
}
