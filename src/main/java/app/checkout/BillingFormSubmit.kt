/*
 * Validates a billing form held in Compose states and, once every required field passes, resolves
 * country and state names to codes and hands a Billing record to the fragment. invoke runs the
 * checks in a fixed order and stops at the first failing one, passing that check's string resource
 * to AMSLanguageUtils.downloadLanguageStaticModel along with a FragmentToastHandler. Values that
 * pass are trimmed, looked up against two country lists in turn, and used to set shipping flags on
 * the object from ApiData.getInstance(). Then submitBillingDetails or saveBillingDetails is chosen
 * from the cart origin, the login flag in shared preferences and the radio selection. Nothing is
 * submitted unless the fragment's settingsData is set.
 */
package app.checkout

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.userProfile.Billing

/**
 * Receives the form's Compose states by reference and reads their current values only when
 * invoked, so it validates what the fields hold at click time.
 */
class BillingFormSubmit(
    val firstNameState: MutableState<String>,
    private val fragment: BillingDetailsFragment,
    private val lastNameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val countryState: MutableState<String>,
    private val address1State: MutableState<String>,
    private val cityState: MutableState<String>,
    private val stateState: MutableState<String>,
    private val postcodeState: MutableState<String>,
    private val companyState: MutableState<String>,
    private val address2State: MutableState<String>
) :
    Function0<Unit> {
    override fun invoke() {
        // When preventMultipleClicks returns false the click is ignored before any validation or
        // lookup runs.
        if (!AMSViewUtils.preventMultipleClicks()) {
            return
        }
        // Checks run top to bottom and return after the first failure, so with both names blank
        // only the first-name message appears; company and address2 are never checked.
        if (firstNameState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_first_name_required_validation),
                FragmentToastHandler(fragment, 2)
            )
            return
        } else if (lastNameState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_last_name_required_validation),
                FragmentToastHandler(fragment, 3)
            )
            return
        } else if (emailState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_email_required_validation),
                FragmentToastHandler(fragment, 4)
            )
            return
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailState.value).matches()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.text_invalid_email),
                FragmentToastHandler(fragment, 5)
            )
            return
        } else if (phoneState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_phone_required_validation),
                FragmentToastHandler(fragment, 6)
            )
            return
        } else if (phoneState.value.length !in 6..14) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_invalid_phone),
                FragmentToastHandler(fragment, 7)
            )
            return
        } else if (countryState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_country_required_validation),
                FragmentToastHandler(fragment, 8)
            )
            return
        } else if (address1State.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_address_required_validation),
                FragmentToastHandler(fragment, 9)
            )
            return
        } else if (cityState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_city_required_validation),
                FragmentToastHandler(fragment, 10)
            )
            return
        } else if (stateState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_state_required_validation),
                FragmentToastHandler(fragment, 0)
            )
            return
        } else if (postcodeState.value.isEmpty()) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.txt_postcode_required_validation),
                FragmentToastHandler(fragment, 1)
            )
            return
        }

        // These defaults keep the typed text, so if no lookup matches, the trimmed country and
        // state names are sent as they stand.
        var countryCode = countryState.value.trim()
        var stateCode = stateState.value.trim()
        // The first lookup matches country names case-insensitively against the untrimmed input
        // and takes the first hit; the state is searched only inside that country. Example: input
        // "india" matches a country named "India", and countryCode becomes that entry's code.
        val searchCountry = ApiData.getInstance().getAllBillingCountries(fragment.requireContext())
            .filter { it.name.equals(countryState.value, true) }
        if (searchCountry.isNotEmpty()) {
            countryCode = searchCountry.first().code
            val searchState =
                searchCountry.first().states.filter { it.name.equals(stateState.value, true) }
            if (searchState.isNotEmpty()) {
                stateCode = searchState.first().code
            }
        }

        val first = firstNameState.value.trim()
        val last = lastNameState.value.trim()
        val mCompany = companyState.value.trim()
        val mEmail = emailState.value.trim()
        val mPhone = phoneState.value.trim()
        val mAddress1 = address1State.value.trim()
        val mAddress2 = address2State.value.trim()
        val mCity = cityState.value.trim()
        val mPostcode = postcodeState.value.trim()

        // With settingsData null this whole branch is skipped, so the click ends with no
        // submission and no message.
        if (fragment.settingsData != null) {
            // The second lookup compares names in mainCountriesList with whatever countryCode
            // holds now: the trimmed input if the first lookup missed, or the code it found;
            // stateCode is handled the same way.
            val foundCountry = fragment.mainCountriesList.filter { it.name.equals(countryCode, true) }
            if (foundCountry.isNotEmpty()) {
                countryCode = foundCountry.first().code
                val foundState =
                    foundCountry.first().states.filter { it.name.equals(stateCode, true) }
                if (foundState.isNotEmpty()) {
                    stateCode = foundState.first().code
                }
            }
            // Arguments are positional, so their order must follow the Billing constructor's
            // parameters.
            val billing = Billing(
                mAddress1,
                mAddress2,
                mCity,
                mCompany,
                countryCode,
                mEmail,
                first,
                last,
                mPhone,
                mPostcode,
                stateCode
            )
            // Only the first entry with this id is read; if none exists, the ApiData shipping
            // flags keep their previous values.
            val foundShippingSettings =
                fragment.settingsData!!.filter { it.id == "woocommerce_ship_to_destination" }
            if (foundShippingSettings.isNotEmpty()) {
                try {
                    val shippingType = foundShippingSettings.first().value.toString()
                    // Comparison ignores case: "shipping" marks billing and shipping as the same
                    // address, "billing" marks them as different, and both set isShippingDisabled
                    // to false.
                    if (shippingType.equals("shipping", true)) {
                        ApiData.getInstance().isDifferentShippingAddress = false
                        ApiData.getInstance().isSameBillingAndShippingAddress = true
                        ApiData.getInstance().isShippingDisabled = false
                    } else if (shippingType.equals("billing", true)) {
                        ApiData.getInstance().isDifferentShippingAddress = true
                        ApiData.getInstance().isSameBillingAndShippingAddress = false
                        ApiData.getInstance().isShippingDisabled = false
                    } else {
                        // Any other value only sets isShippingDisabled; the two address flags are
                        // left as they were.
                        ApiData.getInstance().isShippingDisabled = true
                    }
                } catch (e: Exception) {
                    // A failure while reading the value also disables shipping instead of aborting
                    // the submission.
                    e.printStackTrace()
                    ApiData.getInstance().isShippingDisabled = true
                }
            }

            // Only cart-origin submissions can take the save path: a logged-in user with
            // radioDefaultSelection set, or any user outside the cart flow, goes to
            // submitBillingDetails.
            if (fragment.fromCartScreen) {
                // A missing isLoggedIn key reads as false, which sends the user to
                // saveBillingDetails.
                val loggedIn = fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
                if (loggedIn) {
                    if (fragment.radioDefaultSelection) {
                        fragment.submitBillingDetails(
                            billing,
                            first,
                            last,
                            mCompany,
                            mAddress1,
                            mAddress2,
                            mCity,
                            stateCode,
                            mPostcode,
                            countryCode,
                        )
                    } else {
                        fragment.saveBillingDetails(
                            billing,
                            first,
                            last,
                            mCompany,
                            mAddress1,
                            mAddress2,
                            mCity,
                            stateCode,
                            mPostcode,
                            countryCode,
                        )
                    }
                } else {
                    fragment.saveBillingDetails(
                        billing,
                        first,
                        last,
                        mCompany,
                        mAddress1,
                        mAddress2,
                        mCity,
                        stateCode,
                        mPostcode,
                        countryCode,
                    )
                }
            } else {
                fragment.submitBillingDetails(
                    billing,
                    first,
                    last,
                    mCompany,
                    mAddress1,
                    mAddress2,
                    mCity,
                    stateCode,
                    mPostcode,
                    countryCode,
                )
            }
        }
    }
}
