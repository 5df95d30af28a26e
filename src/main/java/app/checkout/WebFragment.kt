/*
 * Shows a page in a custom web view. onCreate registers back handling that is bound to this
 * fragment's lifecycle. onCreateView inflates the binding and loads the "url" argument.
 * onItemSelected retitles the activity.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BackPressHandler
import com.lanlazo.app.databinding.FragmentCustomWebBinding

/** A web page screen ("url"); back closes it. */
class WebFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it before that throws.
     */
    private lateinit var binding: FragmentCustomWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCustomWebBinding.inflate(inflater, container, false)
        // Without arguments or a "url" entry, no page is loaded.
        arguments?.getString("url")?.let { binding.customWebview.loadWebUrl(it) }
        return binding.root
    }

    /** A menu item of the page was picked: its label becomes the screen's title. */
    fun onItemSelected(index: Int, label: String) {
        requireActivity().title = label
    }
}
