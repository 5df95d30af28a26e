/*
 * A TextWatcher that ignores the before-change and during-change callbacks and passes the complete
 * text to onText after each edit.
 */
package app.checkout

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

/** Reports every edit of [editText] as its whole current text. */
class TextFieldWatcher(
    val editText: TextInputEditText,
    private val onText: (String) -> Unit,
    private val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is skipped. toString copies the text, so onText receives a snapshot
        // rather than the live buffer.
        s?.let { onText(it.toString()) }
    }
}
