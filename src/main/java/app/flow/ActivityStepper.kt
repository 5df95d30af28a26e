package app.flow

import androidx.fragment.app.FragmentActivity
import app.checkout.AdType

/** Shows the ad steps of an activity one after the other. */
interface ActivityStepper {
    fun loadNext(activity: FragmentActivity, adSteps: List<AdType>, index: Int)
}
