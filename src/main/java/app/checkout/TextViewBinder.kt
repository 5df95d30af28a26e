/*
 * Replaces the wrapped text view's text with each string it receives.
 */
package app.checkout

import android.widget.TextView

class TextViewBinder(private val view: TextView) : (String) -> Unit {
    override fun invoke(text: String) { view.text = text }
}
