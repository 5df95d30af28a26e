package app.checkout

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.sidesheet.SideSheetBehavior

internal class DeferredRunnable(
    val target: Any,
    val id: Int,
    val counter: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // counter picks the action and id is its argument; any counter above 1 takes the sheet
        // branch.
        when (counter) {
            // true animates the scroll to page id.
            0 -> (target as ProductDetailsFragment).binding.viewPager.setCurrentItem(id, true)
            1 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback, id)
            else -> {
                val behavior = target as SideSheetBehavior<View>
                val view = behavior.o.get()
                // The sheet view may already be gone when this runs.
                if (view != null) {
                    behavior.c(view, id, false)
                }
            }
        }
    }
}
