/*
 * Click listener that closes the given AlertDialog whenever the view it is attached to is tapped.
 */
package app.checkout

import android.app.AlertDialog
import android.view.View

/**
 * Closes [dialog]; kind 1 is the remove-item dialog's Cancel, which keeps the line.
 */
class DialogDismissListener(private val dialog: AlertDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
