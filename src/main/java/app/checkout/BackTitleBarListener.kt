/*
 * Usable by any Fragment; the button type is ignored, and requireActivity throws if the fragment
 * is detached when the press arrives.
 */
package app.checkout

import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** A checkout screen's title-bar back button: the same as the system back. */
class BackTitleBarListener(private val fragment: Fragment) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
