/*
 * A bottom sheet that fills one layout with either a yes/no confirmation or a list of tappable
 * options. onCreateView inflates the layout and wires both buttons to answer. onViewCreated then
 * passes the fragment to ComposeCallbacks with kind 2, and one of the public sheet methods fills
 * in the title, message or options. Those methods read root, so none can run before onCreateView.
 * answer reports the choice to listener, if one is set, and then posts TaskRunner kind 2 to root's
 * message queue.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import app.base.TaskRunner
import app.callbacks.ComposeCallbacks
import app.utils.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlazo.app.R
import com.lanlazo.app.base.BaseActivity

/**
 * The app's bottom sheets; the argument "bottom_sheet_screen" names the one shown (ComposeCallbacks
 * kind 2). A confirming sheet tells [listener] the answer.
 */
class DismissibleDialogFragment : BottomSheetDialogFragment() {

    /**
     * Receives false for No and true for Yes or for a picked language; while it is null, answers
     * are dropped silently.
     */
    var listener: ((Boolean) -> Unit)? = null

    /**
     * Set in onCreateView and read by every sheet method; reading this lateinit earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_bottom_sheet, container, false)
        root.findViewById<Button>(R.id.btnNo).setOnClickListener { answer(false) }
        root.findViewById<Button>(R.id.btnYes).setOnClickListener { answer(true) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComposeCallbacks(this, 2).invoke(null, null)
    }

    private fun answer(yes: Boolean) {
        listener?.invoke(yes)
        // Posted rather than run inline, so TaskRunner runs after the listener and after the
        // current click has finished dispatching.
        root.post(TaskRunner(this, 2))
    }

    /**
     * Fills the shared title and message views from string resource ids; the Yes/No row keeps its
     * layout visibility, so the caller gets a yes/no answer.
     */
    private fun confirm(title: Int, message: Int) {
        root.findViewById<TextView>(R.id.tvTitle).setText(title)
        root.findViewById<TextView>(R.id.tvMessage).setText(message)
    }

    fun deleteSheet() = confirm(R.string.delete_title, R.string.delete_message)

    fun exitSheet() = confirm(R.string.exit_title, R.string.exit_message)

    fun logoutSheet() = confirm(R.string.logout_title, R.string.logout_message)

    /** The languages the app offers; a tap applies the language to the app. */
    fun languageSheet() {
        root.findViewById<TextView>(R.id.tvTitle).setText(R.string.language_title)
        // The Yes/No row is hidden because a tap on an option is itself the answer.
        root.findViewById<View>(R.id.llButtons).visibility = View.GONE
        val options = root.findViewById<LinearLayout>(R.id.llOptions)
        // Clears earlier rows, so when this is opened from settingsSheet the language list
        // replaces the settings entry instead of being appended below it.
        options.removeAllViews()
        PriceFormatter.getLanguageList().forEach { language ->
            options.addView(option(language.name) {
                // The KTX edit block applies the change asynchronously; both code and display name
                // are saved under fixed keys.
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                    putString("selected_language_code", language.code)
                    putString("selected_language_name", language.name)
                }
                (activity as? BaseActivity)?.run {
                    setLanguage(language.code)
                    recreate()
                }
                answer(true)
            })
        }
    }

    /** The app settings: the language. */
    fun settingsSheet() {
        root.findViewById<TextView>(R.id.tvTitle).setText(R.string.settings_title)
        root.findViewById<View>(R.id.llButtons).visibility = View.GONE
        val options = root.findViewById<LinearLayout>(R.id.llOptions)
        options.removeAllViews()
        options.addView(option(getString(R.string.language_title)) { languageSheet() })
    }

    /**
     * A plain text row: the padding is 24 pixels above and below, the text is 16sp, and the tap
     * runs onClick.
     */
    private fun option(text: String, onClick: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        setPadding(0, 24, 0, 24)
        textSize = 16f
        setOnClickListener { onClick() }
    }
}
