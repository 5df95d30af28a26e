package app.checkout

import app.checkout.HomeFragment as CartFragment2
import com.appmysite.baselibrary.composeview.AmsComposeView

/**
 * Sets view's minimum height to a parent layout's current height: 0 uses the cart layout, any
 * other value the recently added one.
 */
class LayoutHeightSyncTask(val view: AmsComposeView, val fragment: CartFragment2, val __switch: Int) : Runnable {
    override fun run() {
        when (__switch) {
                0 -> {
                    view.setMinimumHeight(fragment.mCartLayoutParent.getHeight())
                }
            
                else -> {
                    view.setMinimumHeight(fragment.mRecentlyAddedProductLayoutParent.getHeight())
                }
        }
    }
}
