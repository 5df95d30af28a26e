/*
 * Returns the activity's default ViewModel factory, reading it again on each call instead of
 * keeping it.
 */
package app.callbacks

import androidx.lifecycle.ViewModelProvider
import com.lanlazo.app.ui.activities.HomeActivity

class DefaultFactoryProvider(
    private val activity: HomeActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
