/*
 * Every left-button type is handled alike, through the activity's OnBackPressedDispatcher, so
 * enabled back callbacks run first; requireActivity throws when detached.
 */
package app.checkout

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** The billing form's back button does what the system back does. */
class BillingTitleBarListener(private val fragment: BillingDetailsFragment) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
