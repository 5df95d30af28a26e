package app.checkout

import android.widget.Button

class ButtonTextSetter(val button: Button, private val kind: Int) : (String) -> Unit {
        override fun invoke(label: String) {
            // Every value of kind sets the label the same way.
            when (kind) {
                0 -> {
                    button.text = label
                }

                else -> {
                    button.text = label
                }
            }
        }
    }
