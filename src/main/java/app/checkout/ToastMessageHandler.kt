package app.checkout

import android.widget.Toast

/** Shows a translated message as a short toast while the fragment is added. */
class ToastMessageHandler(private val fragment: EditProfileFragment, private val kind: Int) : (String) -> Unit {
    companion object {
        const val KIND_SHORT = 0
    }

    override fun invoke(translation: String) {
        when (kind) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // the message is dropped in that case.
            KIND_SHORT -> if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
            }

            else -> if (fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
