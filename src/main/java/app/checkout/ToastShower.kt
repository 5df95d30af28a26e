/*
 * Shows a message as a short toast for any fragment, but only while that fragment is attached.
 * Mode 0 and every other mode take identical branches.
 */
package app.checkout

import android.widget.Toast
import androidx.fragment.app.Fragment

class ToastShower(
    private val fragment: Fragment,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(message: String) {
        when (mode) {
            0 ->
                if (fragment.isAdded) {
                    // When the fragment is not added, the toast is skipped, so requireContext
                    // cannot throw IllegalStateException.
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
