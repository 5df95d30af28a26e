/*
 * Handles the default-data response. A success switches on the base v2 flag and passes the data to
 * the fragment. Any other state stops the pull-to-refresh spinner.
 */
package app.checkout

import com.lanlazo.app.network.ApiInventory
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData

class DefaultDataCallback(
    private val fragment: DefaultDataFragment,
) : (Resource<*>?) -> Unit {
    override fun invoke(defaultResource: Resource<*>?) {
        // A null resource is ignored and leaves the refresh state unchanged.
        if (defaultResource == null) return
        when (defaultResource) {
            is Resource.Success -> {
                // The flag is set before applyDefaultData runs, so it is already true during that
                // call.
                ApiInventory.IS_BASE_V2_ENABLED = true
                fragment.applyDefaultData(defaultResource.value as DefaultData)
            }
            else -> {
                fragment.binding.swipeRefresh.isRefreshing = false
                println("-----------DefaultError------------")
            }
        }
    }
}
