package app.checkout

import android.widget.Button

class ButtonTextSetter(val button: Button, private val killed: Int) : (String) -> Unit {
        override fun invoke(label: String) {
            // Every value of killed sets the label the same way.
            when (killed) {
                0 -> {
                    button.text = label
                }

                else -> {
                    button.text = label
                }
            }
        }
    }
