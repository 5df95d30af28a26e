/*
 * Focus listener that opens the fragment's date picker each time the text field gains focus,
 * handing the result to a TextFieldUpdater.
 */
package app.checkout

import android.view.View
import com.google.android.material.textfield.TextInputEditText

class FocusChangeListener(
    private val fragment: AdditionalFieldsFragment,
    private val editText: TextInputEditText,
    private val listener: StringCallback,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) fragment.showDatePicker(TextFieldUpdater(editText, listener, 1))
    }
}
