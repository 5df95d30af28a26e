/*
 * Holds the billing form's state: the profile and country list it was given, and the string fields
 * the form starts with. setLocalBillingData fills those fields, preferring a stored checkout
 * address. submitProfile sends the edited form and publishes the answer through profileResponse.
 * countries must be set before filling if codes are to be shown as names.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.userProfile.Billing
import com.lanlazo.app.network.models.userProfile.UserProfileData
import repository.BillingRepository

class BillingViewModel(private val repository: BillingRepository) : ViewModel() {

    private val _profileResponse = MutableLiveData<Resource<UserProfileData>>()
    val profileResponse: LiveData<Resource<UserProfileData>> get() = _profileResponse

    /**
     * Decides whether the profile's own billing address may fill the form.
     */
    var isLoggedIn = false
    var userProfile: UserProfileData? = null
    var countries: List<CountryDataItem>? = null

    // The values the form starts with; country and state by name, as the form shows them.
    var firstName = ""
    var lastName = ""
    var email = ""
    var address1 = ""
    var address2 = ""
    var phone = ""
    var country = ""
    var city = ""
    var postcode = ""
    var company = ""
    var stateName = ""

    /** The checkout's stored address, else the signed-in user's own billing address. */
    fun setLocalBillingData(local: Billing?) {
        // A local address always wins. The profile's billing is used only when isLoggedIn is true,
        // and with neither the fields keep their current values.
        val billing = local ?: userProfile?.billing?.takeIf { isLoggedIn } ?: return
        // Null parts become empty strings, so the form never shows null.
        firstName = billing.first_name.orEmpty()
        lastName = billing.last_name.orEmpty()
        email = billing.email.orEmpty()
        address1 = billing.address_1.orEmpty()
        address2 = billing.address_2.orEmpty()
        phone = billing.phone.orEmpty()
        city = billing.city.orEmpty()
        postcode = billing.postcode.orEmpty()
        company = billing.company.orEmpty()
        // Country codes are looked up in countries: a known code is shown by its name, while an
        // unknown code or a null list leaves the raw code.
        val found = countries?.firstOrNull { it.code == billing.country }
        country = found?.name ?: billing.country.orEmpty()
        // The state is looked up only within the matched country, so an unmatched country also
        // keeps the raw state code.
        stateName = found?.states?.firstOrNull { it.code == billing.state }?.name ?: billing.state.orEmpty()
    }

    suspend fun submitProfile(url: String, auth: String, params: Map<String, Any?>) {
        // Uses LiveData's setValue, so the caller's coroutine must run on the main thread.
        _profileResponse.value = repository.updateProfile(url, auth, params)
    }
}
