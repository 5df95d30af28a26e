package app.checkout

import android.widget.Button

/**
 * Callback that writes each received string onto the given button.
 */
class ButtonTextSetter(private val button: Button) : Function1<String, Unit> {
    override fun invoke(text: String) {
        button.text = text
    }
}
