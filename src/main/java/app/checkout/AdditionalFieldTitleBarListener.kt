/*
 * Any left-button type is forwarded to the activity's back dispatcher, so enabled back callbacks
 * run just as for the system back.
 */
package app.checkout

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class AdditionalFieldTitleBarListener(private val fragment: AdditionalFieldsFragment) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
