/*
 * Wraps deferred work as a Runnable: kind chooses the action and owner supplies the object it acts
 * on. Kinds 2 to 4 first check that the fragment is still added, because the runnable may fire
 * after the fragment has gone.
 */
package app.base

import android.content.Intent
import app.callbacks.EmptyCallback
import app.checkout.ConsentFormFragment
import app.checkout.DefaultDataFragment
import app.checkout.DismissibleDialogFragment
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity

// Runs one of several deferred actions on [owner], chosen by [kind].
class TaskRunner(val owner: Any, val kind: Int) : Runnable {

    /**
     * Each kind casts owner to one fixed type, so a mismatched kind and owner throws
     * ClassCastException.
     */
    override fun run() {
        // Kinds without a branch fall through the when and do nothing.
        when (this.kind) {
            0 -> {
                val baseFragment = this.owner as BaseFragment<*, *, *>
                baseFragment.isBackEnabled = true
            }
            1 -> {
                val mainActivity = this.owner as MainActivity
                mainActivity.networkListener.whenAttached(EmptyCallback)
            }
            2 -> {
                val dismissibleDialogFragment = this.owner as DismissibleDialogFragment
                // dismissAllowingStateLoss does not throw if the host has already saved its state
                // by the time this runs; a fragment that is not added, or is detached, is left
                // alone.
                if (!dismissibleDialogFragment.isAdded() || dismissibleDialogFragment.isDetached()) return
                dismissibleDialogFragment.dismissAllowingStateLoss()
            }
            3 -> {
                val consentFormFragment = this.owner as ConsentFormFragment
                if (!consentFormFragment.isAdded()) return
                val fragmentActivity = consentFormFragment.requireActivity()
                val intent = Intent(fragmentActivity, HomeActivity::class.java)
                // These flags clear the existing task and start HomeActivity as its new root, so
                // back from the home screen cannot return here; finish then ends the current
                // activity as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragmentActivity.startActivity(intent)
                fragmentActivity.finish()
            }
            4 -> {
                val defaultDataFragment = this.owner as DefaultDataFragment
                if (!defaultDataFragment.isAdded()) return
                val fragmentActivity = defaultDataFragment.requireActivity()
                val intent = Intent(fragmentActivity, HomeActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragmentActivity.startActivity(intent)
                fragmentActivity.finish()
            }
            5 -> {
                val amsComposeView = this.owner as AmsComposeView
                // Example: a view 500 px wide gets a minimum height of 200 px. The width is read
                // when this runs, so running before layout gives width 0 and a minimum of 0.
                amsComposeView.setMinimumHeight((amsComposeView.getWidth() * 0.4).toInt())
            }
        }
    }
}
