/*
 * Supplies the activity's default ViewModel factory through a function, reading it anew each time
 * it is invoked.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import com.lanlazo.app.ui.activities.AnimationActivity

internal class DefaultViewModelFactoryLambda(
    private val activity: AnimationActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
