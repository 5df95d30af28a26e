/*
 * Holds which of AnimationActivity's composable screens to draw, so that setContent lambdas in the
 * callbacks can pick one by number. Kind 0 is the error view and kind 2 the startup view.
 */
package app.callbacks

import androidx.compose.runtime.Composable
import com.lanlazo.app.ui.activities.AnimationActivity

// Composable content shown in the activity's main ComposeView, chosen by [kind].
internal class AnimationContentLambda(val activity: AnimationActivity, val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> activity.DownloadErrorView()
            // Every kind except 0 and 2 draws AnimationView, and only kind 3 passes true.
            1 -> activity.AnimationView(false)
            2 -> activity.StartupView()
            3 -> activity.AnimationView(true)
            4 -> activity.AnimationView(false)
            5 -> activity.AnimationView(false)
            6 -> activity.AnimationView(false)
            7 -> activity.AnimationView(false)
            8 -> activity.AnimationView(false)
            else -> activity.AnimationView(false)
        }
    }
}
