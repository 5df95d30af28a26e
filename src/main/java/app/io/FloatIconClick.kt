/*
 * A callable that calls the activity's launchApp when invoked, whatever its kind.
 */
package app.io

import com.lanlazo.app.ui.activities.AuthActivity

/** The demo build's all-apps icon: back to the app's start with a fresh session. */
class FloatIconClick(private val activity: AuthActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.launchApp()
    }
}
