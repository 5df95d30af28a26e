/*
 * Runnable that applies the additional-fields paragraph typeface to a label and its input.
 */
package app.checkout

import android.view.View
import android.widget.EditText

/** Posted after a field's label or hint is set: label and field take the paragraph font. */
class TextUpdateRunnable(
    private val fragment: AdditionalFieldsFragment,
    private val label: View,
    private val mode: Int,
    private val editText: EditText,
) : Runnable {
    override fun run() {
        // A posted runnable can run after the fragment is gone, and this check skips the styling
        // then.
        if (!fragment.isAdded) return
        AdditionalFieldsFragment.applyParagraphTypeface(label)
        AdditionalFieldsFragment.applyParagraphTypeface(editText)
    }
}
