/*
 * On a successful profile load, this stores the profile on AccountFragment, caches it as JSON if
 * it is non-null, then refreshes the view. Null, loading and failure results are ignored.
 */
package app.checkout

import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.google.gson.Gson

class UserProfileObserver(
    private val fragment: AccountFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        if (resource is Resource.Success<*>) {
            // A null value is stored as well, and updateView still runs with no profile.
            fragment.userProfile = resource.value as UserProfileData?
            if (fragment.userProfile != null) {
                ApiData.getInstance().setUserProfileData(
                    fragment.requireContext(),
                    Gson().toJson(fragment.userProfile)
                )
            }
            fragment.updateView()
        }
    }
}
