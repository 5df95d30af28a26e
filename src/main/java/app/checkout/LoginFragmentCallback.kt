/*
 * A function object that shows a translated login message as a short toast, and only while the
 * screen is still added.
 */
package app.checkout

import android.widget.Toast

/**
 * Shows a translated login message: kind 2 the service 5 refusal, kind 3 the general refusal, kind 4
 * the OTP notice. All three are a short toast while the screen is added.
 */
class LoginFragmentCallback(private val fragment: LoginFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(translation: String) {
        // Skipping a detached fragment keeps requireContext from throwing when a translation
        // arrives late.
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
