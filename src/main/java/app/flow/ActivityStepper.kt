/*
 * An interface for showing an activity's ad steps in sequence.
 */
package app.flow

import androidx.fragment.app.FragmentActivity
import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem

/** Shows the ad steps of an activity one after the other. */
interface ActivityStepper {
    /**
     * index is the position in adSteps of the step to show.
     */
    fun loadNext(activity: FragmentActivity, adSteps: List<AppMonetizationDataItem>, index: Int)
}
