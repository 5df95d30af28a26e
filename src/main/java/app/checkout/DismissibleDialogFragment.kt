package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.TaskRunner
import app.callbacks.ComposeCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlazo.app.R

/**
 * A bottom sheet; its "bottom_sheet_screen" argument names the sheet it shows (ComposeCallbacks kind
 * 2). A yes answers through [listener].
 */
class DismissibleDialogFragment : BottomSheetDialogFragment() {

    var listener: (() -> Unit)? = null
    private lateinit var sheet: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sheet = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
        }
        ComposeCallbacks(this, 2).invoke(null, null)
        return sheet
    }

    fun logoutSheet() {
        sheet.addView(TextView(requireContext()).apply { setText(R.string.account_logout_question) })
        sheet.addView(Button(requireContext()).apply {
            setText(R.string.account_yes)
            setOnClickListener {
                listener?.invoke()
                it.post(TaskRunner(this@DismissibleDialogFragment, 2))
            }
        })
        sheet.addView(Button(requireContext()).apply {
            setText(R.string.account_no)
            setOnClickListener { it.post(TaskRunner(this@DismissibleDialogFragment, 2)) }
        })
    }
}
