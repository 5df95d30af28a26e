/*
 * Puts the selected value into the edit text first, then passes it to the callback. Mode 0 and
 * every other mode run the same steps.
 */
package app.checkout

import com.google.android.material.textfield.TextInputEditText

class TextFieldUpdater(
    private val editText: TextInputEditText,
    private val callback: StringCallback,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(selectedValue: String) {
        when (mode) {
            0 -> {
                editText.setText(selectedValue)
                callback.invoke(selectedValue)
            }
            else -> {
                editText.setText(selectedValue)
                callback.invoke(selectedValue)
            }
        }
    }
}
