/*
 * Handles a wishlist result for HomeFragment. The progress bar is hidden for every result,
 * including null or failure. Only a Resource.Success stores its list in ApiData and logs it at
 * error level through Sentry's logcat adapter.
 */
package app.checkout

import android.view.View
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import io.sentry.android.core.SentryLogcatAdapter

class WishListObserver(private val fragment: HomeFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val resource = result as Resource<*>?

        fragment.binding.progressBar.visibility = View.GONE

        if (resource is Resource.Success) {
            ApiData.getInstance().setWishListData(
                fragment.requireContext(),
                resource.value as java.util.ArrayList<*>
            )
            SentryLogcatAdapter.e(HomeFragment::class.java.name, "it.value -------- ${resource.value}")
        }
    }
}
