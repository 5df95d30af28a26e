/*
 * Shows the consent layout. onCreate registers a BackPressHandler on the activity's back
 * dispatcher, bound to this fragment's lifecycle. The accept button stores true under
 * "consentData" in CMS_SHARED_PREFERENCES, the flag routeToNextScreen checks before showing this
 * form again. It then posts a TaskRunner to the view.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.base.BackPressHandler
import app.base.TaskRunner
import com.lanlazo.app.R

/**
 * The consent form the configuration asks for: accepting saves "consentData" and opens home afresh;
 * back closes the app.
 */
class ConsentFormFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 3))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_consent_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnAccept).setOnClickListener {
            // The edit extension applies asynchronously by default, so the write is queued before
            // the posted task runs.
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit { putBoolean("consentData", true) }
            view.post(TaskRunner(this, 3))
        }
    }
}
