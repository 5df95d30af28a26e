/*
 * Step callbacks that move through a list of ad-monetization items one index at a time. Kind 0
 * routes onward once the last index is reached and otherwise asks the fragment to prepare the next
 * ad unit. Kind 1 requires the fragment to still have an activity, then runs a kind 0 step with
 * the same values. Kind 2 makes the stepper load the next index for the given activity.
 */
package app.checkout

import androidx.fragment.app.FragmentActivity

import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem
import com.lanlazo.app.network.models.defaultData.DefaultData

import app.flow.ActivityStepper

// kind selects which of the three constructor actions invoke() runs
class SequentialTaskRunnable private constructor(
    private val kind: Int,
    private val index: Int,
    private val adSteps: List<AppMonetizationDataItem>,
    private val owner: Any,
    private val payload: Any
) : Function0<Unit> {

    constructor(index: Int, adSteps: List<AppMonetizationDataItem>, fragment: DefaultDataFragment, data: DefaultData) : this(0, index, adSteps, fragment, data)

    constructor(fragment: DefaultDataFragment, index: Int, adSteps: List<AppMonetizationDataItem>, data: DefaultData) : this(1, index, adSteps, fragment, data)

    /**
     * For this kind, owner holds the stepper and payload the activity.
     */
    constructor(stepper: ActivityStepper, activity: FragmentActivity, adSteps: List<AppMonetizationDataItem>, index: Int) : this(2, index, adSteps, stepper, activity)

    override fun invoke() {
        when (kind) {
            0 -> {
                val data = payload as DefaultData
                val fragment = owner as DefaultDataFragment
                // Example: with 3 steps, index 2 routes onward while index 0 prepares index 1.
                if (index == adSteps.size - 1) {
                    fragment.routeAfterDefaultData(data)
                } else {
                    fragment.prepareAdUnit(index + 1, adSteps, data)
                }
            }
            1 -> {
                val fragment = owner as DefaultDataFragment
                // fails when the fragment is no longer attached
                fragment.requireActivity()
                // Index-first argument order builds a kind 0 step.
                val onComplete = SequentialTaskRunnable(index, adSteps, fragment, payload as DefaultData)
                onComplete.invoke()
            }
            else -> {
                (owner as ActivityStepper).loadNext(payload as FragmentActivity, adSteps, index + 1)
            }
        }
    }
}
