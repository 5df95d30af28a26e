/*
 * A Runnable that copies the current height of a HomeFragment layout into a compose view's minimum
 * height: kind 0 uses the cart parent, and any other kind uses the recently-added-product parent.
 */
package app.checkout

import com.appmysite.baselibrary.composeview.AmsComposeView

class LayoutHeightSyncTask(val view: AmsComposeView, val fragment: HomeFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
                0 -> {
                    view.setMinimumHeight(fragment.mCartLayoutParent.getHeight())
                }
            
                else -> {
                    view.setMinimumHeight(fragment.mRecentlyAddedProductLayoutParent.getHeight())
                }
        }
    }
}
