/*
 * Handles the result of loading the user profile. On success it stores the whole profile as JSON
 * through ApiData, plus its wishlist when one is present. Any other result is only logged as an
 * error.
 */
package app.checkout

import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class UserProfileHandler(private val fragment: ProductListFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        fragment.logger().log("ProductListFragment")

        if (resource is Resource.Success) {

            ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(resource.value))

            (resource.value as UserProfileData).ams_wishlist?.let {
                ApiData.getInstance().setWishListData(fragment.requireContext(),
                    it
                )
            }

        } else {
            SentryLogcatAdapter.e("203" + "------------>", "UserProfileError")
        }
    }
}
