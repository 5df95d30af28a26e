/*
 * A Runnable that applies the paragraph font to one text input layout once it is posted.
 */
package app.checkout

import com.google.android.material.textfield.TextInputLayout

/** Posted after a field's hint is set: the field takes the paragraph font. All variants do the same. */
class InputLayoutTask(
    private val variant: Int,
    private val form: AdditionalFieldsFragment,
    private val layout: TextInputLayout,
) : Runnable {
    override fun run() {
        // The isAdded check skips the change when the form left before the post ran.
        if (form.isAdded) AdditionalFieldsFragment.applyParagraphTypeface(layout)
    }
}
