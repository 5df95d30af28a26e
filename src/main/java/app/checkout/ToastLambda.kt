/*
 * Shows the received string as a short toast, only while the fragment is added, since
 * requireContext throws otherwise.
 */
package app.checkout

import android.widget.Toast

class ToastLambda(private val kind: Int, private val fragment: ForgotPasswordFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
