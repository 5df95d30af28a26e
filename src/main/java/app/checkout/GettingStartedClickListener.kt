/*
 * Click listener for the Getting Started buttons. Kind 0 launches MainActivity and any other kind
 * launches HomeActivity; the current activity then finishes, so Back cannot return to it.
 */
package app.checkout

import android.content.Intent
import android.view.View
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity

/**
 * Getting Started: continue (0) opens the guest host, which downloads the app's content; skip (1)
 * goes straight to the home screen.
 */
class GettingStartedClickListener(private val fragment: GettingStartedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        val target = if (kind == 0) MainActivity::class.java else HomeActivity::class.java
        activity.startActivity(Intent(activity, target))
        activity.finish()
    }
}
