/*
 * Shows a message: kinds 0 to 7 as a short toast, and only while the fragment is added, while any
 * other kind goes through showMessage.
 */
package app.checkout

import android.widget.Toast
import androidx.fragment.app.Fragment
import utils.showMessage

class FragmentToastAction(private val fragment: Fragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(s: String) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7 -> if (fragment.isAdded) Toast.makeText(fragment.requireContext(), s, Toast.LENGTH_SHORT).show()
            else -> fragment.showMessage(s)
        }
    }
}
