/*
 * Shows a short toast, skipped while the fragment is detached, because requireContext would throw
 * then.
 */
package utils

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Toasts [message] while the fragment is attached. */
fun Fragment.showMessage(message: String) {
    if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
