/*
 * Copies the given text into the edit text's hint, whatever kind is.
 */
package app.checkout

import android.widget.EditText

class EditTextHintSetter(
    private val editText: EditText,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            0 -> editText.hint = text
            else -> editText.hint = text
        }
    }
}
