/*
 * Applies freshly loaded default data in a fixed order. For services 4 to 6 it first starts a
 * dashboard fetch in the view model's scope. It then stores the monetization ad data and either
 * prepares the first active app-open ad unit or routes straight on.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.defaultData.DefaultData
import kotlinx.coroutines.launch

class AppMonetizationInitializer(
    private val data: DefaultData,
    dataKey: String,
    private val fragment: DefaultDataFragment,
) : () -> Unit {
    override fun invoke() {
        // Services 4 to 6 load the dashboard asynchronously.
        if (data.service == 4 || data.service == 5 || data.service == 6) {
            data.api_version_info?.api_ams_wc_get_async_dashboard?.let { dashboard ->
                fragment.viewModel.apply {
                    // The fetchDashboard result is the coroutine body, so the fetch is tied to the
                    // view model's scope rather than the fragment's.
                    viewModelScope.launch(block = fetchDashboard(this, dashboard.apiUrl))
                }
            }
        }

        if (data.theme?.app_monetization?.app_monetization_data != null) {
            ApiData.getInstance().setAdvertisementsData(
                fragment.requireContext(),
                data.theme?.app_monetization?.app_monetization_data!!)
            // An entry qualifies only if ad_status is "active" in any letter case and type is
            // exactly "app_open". For example, "ACTIVE" with "app_open" passes, but "active" with
            // "banner" does not.
            val adMobListData = data.theme?.app_monetization?.app_monetization_data?.filter {
                it.ad_status.equals("active", ignoreCase = true) && it.type == "app_open"
            }
            if (!adMobListData.isNullOrEmpty()) {
                // Preparation starts at index 0 of the qualifying list. When no unit qualifies,
                // routing happens at once.
                DefaultDataFragment.prepareAdUnit(0, adMobListData, fragment,data)
            } else {
                DefaultDataFragment.routeAfterDefaultData(fragment, data)
            }
        } else {
            DefaultDataFragment.routeAfterDefaultData(fragment, data)
        }
    }
}
