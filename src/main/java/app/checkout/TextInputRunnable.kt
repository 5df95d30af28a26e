/*
 * Applies the paragraph typeface to a Material text input layout and then to its edit text when
 * run. Whichever kind is passed, the same two calls run in the same order.
 */
package app.checkout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TextInputRunnable(
    private val kind: Int,
    private val fragment: AdditionalFieldsFragment,
    private val editText: TextInputEditText,
    private val layout: TextInputLayout
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                AdditionalFieldsFragment.applyParagraphTypeface(layout)
                AdditionalFieldsFragment.applyParagraphTypeface(editText)
            }
            else -> {
                AdditionalFieldsFragment.applyParagraphTypeface(layout)
                AdditionalFieldsFragment.applyParagraphTypeface(editText)
            }
        }
    }
}
