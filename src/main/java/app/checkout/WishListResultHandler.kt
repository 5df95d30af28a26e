/*
 * Applies a wishlist update result. On success it stores the returned list in the ApiData
 * instance, redraws the list, and signals refresh, wishlist and badge changes through the main
 * view model. On failure it shows a toast, and other states do nothing.
 */
package app.checkout

import android.widget.Toast
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource

class WishListResultHandler(private val fragment: WishListFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource) {
            is Resource.Success<*> -> {
                // Only the ArrayList type is checked at runtime, not the type of its elements.
                ApiData.getInstance().setWishListData(
                    fragment.requireContext(),
                    resource.value as ArrayList<String>)
                fragment.showWishList()
                fragment.getMainViewModel().notifyRefresh("WishListFragment")
                fragment.getMainViewModel().wishListUpdated.value = true
                fragment.getMainViewModel().badgeUpdated.value = true
            }
            is Resource.Failure -> {
                if (fragment.isAdded) Toast.makeText(fragment.requireContext(), fragment.getString(R.string.wishlist_update_failed), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
