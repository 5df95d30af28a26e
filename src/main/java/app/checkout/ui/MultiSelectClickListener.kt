/*
 * A tap opens a dialog that lists the field's options with their current selection. Each check or
 * uncheck writes isSelected straight into the shared options list. After show, the OK button's
 * listener is replaced, so ClickHandler decides what OK sends through report and when the dialog
 * closes. report fills the field and then calls onSelected.
 */
package app.checkout.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.checkout.AdditionalFieldsFragment
import app.checkout.ClickHandler
import com.lanlazo.app.network.models.checkoutFields.MultipleOptionData

/**
 * Opens the options of a multi-select field as a checklist. OK writes the chosen options into the
 * field and reports them (ClickHandler kind 1); kind 2 reports their values instead.
 */
class MultiSelectClickListener(
    private val editText: EditText,
    private val options: ArrayList<MultipleOptionData>,
    private val fragment: AdditionalFieldsFragment,
    private val onSelected: (String) -> Unit,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val report: (String) -> Unit = { text ->
            editText.setText(text)
            onSelected(text)
        }
        // Cancel keeps whatever isSelected flags were toggled, because each check was written as
        // soon as it was made.
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(editText.hint)
            .setMultiChoiceItems(options.map { it.option }.toTypedArray(), options.map { it.isSelected }.toBooleanArray()) { _, which, checked ->
                options[which].isSelected = checked
            }
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // getButton returns the button only after show(). Setting the listener here, rather than
        // in setPositiveButton, stops the dialog from dismissing itself on OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(options, report, kind, dialog))
    }
}
