/*
 * Edits the checkout's shipping address in a compose form backed by mutable states. onViewCreated
 * fills the form from the locally stored shipping address, or else the profile's, and turns the
 * stored country and state codes into display names. save maps those names back to codes. Save
 * always stores the address locally. When signed in, it then sends the address to the profile
 * endpoint, and ShippingResultObserver handles the answer. Otherwise it sets addressSaved on the
 * shared view model and closes at once. countryCode is the single holder of the chosen country:
 * SelectionHandler kind 0 stores a code and kind 3 tests a country against it.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseFragment
import app.base.FunctionObserver
import app.callbacks.SelectionHandler
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentShippingDetailsComposeBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.userProfile.Shipping
import com.lanlazo.app.ui.activities.HomeActivity
import kotlin.jvm.internal.Ref
import repository.AddressRepository
import viewmodel.AddressViewModel
import viewmodel.SharedViewModel

/**
 * The shipping address form. A signed-in user's address is saved to the profile
 * (ShippingResultObserver); either way the checkout keeps it and the form closes.
 */
class ShippingDetailsCompose : BaseFragment<AddressViewModel, FragmentShippingDetailsComposeBinding, AddressRepository>() {

    /**
     * A getter, so the theme colour is read again on each access.
     */
    val textColor: Color
        get() = AMSThemeColorUtils.getEPPrimaryColor()

    /**
     * Built on first access from the store, factory and extras that ActivityViewModelSource
     * returns for kinds 0, 2 and 1.
     */
    val sharedViewModel: Lazy<SharedViewModel> = ViewModelLazy(
        SharedViewModel::class,
        { ActivityViewModelSource(this, 0)() as ViewModelStore },
        { ActivityViewModelSource(this, 2)() as ViewModelProvider.Factory },
        { ActivityViewModelSource(this, 1)() as CreationExtras },
    )

    /**
     * Assigned in onViewCreated. Form and save read it, so they must not run before that.
     */
    private lateinit var countries: List<CountryDataItem>
    // The chosen country's code; SelectionHandler stores it and finds its country.
    private val countryCode = Ref.ObjectRef<Any?>()
    private val firstName = mutableStateOf("")
    private val lastName = mutableStateOf("")
    private val company = mutableStateOf("")
    private val address1 = mutableStateOf("")
    private val address2 = mutableStateOf("")
    private val city = mutableStateOf("")
    private val postcode = mutableStateOf("")
    /**
     * country and state hold display names, not codes. save converts them back.
     */
    private val country = mutableStateOf("")
    private val state = mutableStateOf("")

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShippingDetailsComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = AddressRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = AddressViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_shipping_address))
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarListener(BackTitleBarListener(this))
        // The billing country list also serves the shipping form.
        countries = ApiData.getInstance().getAllBillingCountries(context)
        // The local address wins. The profile's shipping address is used only when none is stored
        // locally, and with neither the form starts blank.
        val start = ApiData.getInstance().getLocalShippingData(context) ?: ApiData.getInstance().getUserProfileData(context)?.shipping
        if (start != null) {
            firstName.value = start.first_name.orEmpty()
            lastName.value = start.last_name.orEmpty()
            company.value = start.company.orEmpty()
            address1.value = start.address_1.orEmpty()
            address2.value = start.address_2.orEmpty()
            city.value = start.city.orEmpty()
            postcode.value = start.postcode.orEmpty()
            // The raw code is stored first so that the kind 3 lookup below can match against it.
            SelectionHandler(countryCode, 0)(start.country.orEmpty())
            val found = countries.firstOrNull { SelectionHandler(countryCode, 3)(it) == true }
            // A code with no matching country is shown exactly as stored.
            country.value = found?.name ?: start.country.orEmpty()
            // A state code is looked up only within the found country. No match, or no country,
            // shows the raw code.
            state.value = found?.states?.firstOrNull { it.code == start.state }?.name ?: start.state.orEmpty()
        }
        // Update responses reach ShippingResultObserver through FunctionObserver kind 17, only
        // while the view exists.
        viewModel.addressResponse.observe(viewLifecycleOwner, FunctionObserver(ShippingResultObserver(this), 17))
        binding.amsComposeView.setContent { Form() }
    }

    @Composable
    private fun Form() {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            Field(R.string.firstname, firstName)
            Field(R.string.lastname, lastName)
            Field(R.string.company, company)
            Field(R.string.address1, address1)
            Field(R.string.address2, address2)
            Field(R.string.city, city)
            Field(R.string.postcode, postcode)
            // Recomputed at each composition from countryCode, which is a plain reference rather
            // than compose state.
            val chosen = countries.firstOrNull { SelectionHandler(countryCode, 3)(it) == true }
            Picker(R.string.country, country, countries.mapNotNull { it.name }) { name ->
                SelectionHandler(countryCode, 0)(countries.first { it.name == name }.code)
                state.value = ""
            }
            val states = chosen?.states.orEmpty().mapNotNull { it.name }
            // Countries without states get a free-text field. Others get a picker that needs no
            // extra action on a pick.
            if (states.isEmpty()) Field(R.string.state, state) else Picker(R.string.state, state, states) {}
            Button(onClick = ::save, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                ShippingTextLambda(this@ShippingDetailsCompose, label(R.string.save))()
            }
        }
    }

    @Composable
    private fun label(res: Int): MutableState<String> {
        // Starts as the resource string and is replaced when the translated text arrives.
        val text = remember { mutableStateOf(getString(res)) }
        // remember starts the translation once per call site instead of on every recomposition.
        remember { AMSLanguageUtils.downloadLanguageStaticModel(getString(res)) { text.value = it } }
        return text
    }

    @Composable
    private fun Field(res: Int, value: MutableState<String>) {
        val text = label(res)
        TextField(
            value = value.value,
            onValueChange = { value.value = it },
            label = { ShippingTextLambda(this, text)() },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        )
    }

    /** A read-only field whose value is picked from [options]. */
    @Composable
    private fun Picker(res: Int, value: MutableState<String>, options: List<String>, onPicked: (String) -> Unit) {
        val text = label(res)
        val expanded = remember { mutableStateOf(false) }
        Box(Modifier.padding(top = 8.dp)) {
            TextField(
                value = value.value,
                onValueChange = {},
                readOnly = true,
                label = { ShippingTextLambda(this@ShippingDetailsCompose, text)() },
                trailingIcon = { ArrowIconLambda(this@ShippingDetailsCompose)() },
                modifier = Modifier.fillMaxWidth(),
            )
            // Covers the read-only field so that a tap anywhere on it opens the menu.
            Box(Modifier.matchParentSize().clickable { expanded.value = true })
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // The value is set before onPicked runs, so the callback already sees the new name
                // stored.
                options.forEach { option ->
                    DropdownMenuItem(onClick = {
                        value.value = option
                        expanded.value = false
                        onPicked(option)
                    }) { Text(option, color = textColor) }
                }
            }
        }
    }

    private fun save() {
        val context = requireContext()
        // The country is resolved from countryCode, not from the displayed name.
        val found = countries.firstOrNull { SelectionHandler(countryCode, 3)(it) == true }
        // Every field is trimmed. The state name maps back to its code within the found country. A
        // typed or unmatched state stays as trimmed text. If the country is not found, the
        // displayed name is used.
        val shipping = Shipping(
            address_2 = address2.value.trim(),
            city = city.value.trim(),
            state = found?.states?.firstOrNull { it.name == state.value }?.code ?: state.value.trim(),
            company = company.value.trim(),
            address_1 = address1.value.trim(),
            first_name = firstName.value.trim(),
            last_name = lastName.value.trim(),
            country = found?.code ?: country.value.trim(),
            postcode = postcode.value.trim(),
        )
        // The address is stored locally before any network call, so the checkout keeps it whatever
        // the profile update returns.
        ApiData.getInstance().storeLocalShippingData(context, shipping)
        val login = ApiData.getInstance().getLoginData(context)
        val url = ApiData.getInstance().getDefaultData(context)?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl
        // Signed-in path: a progress bar shows, and the form stays open until the address response
        // arrives.
        if (login != null && url != null) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.updateAddress(url, "${login.token_type} ${login.access_token}", mapOf("shipping" to shipping))
        } else {
            // Without login or a profile endpoint the save completes at once. This requires the
            // host activity to be HomeActivity.
            sharedViewModel.value.addressSaved.value = true
            (requireActivity() as HomeActivity).removeFragment(this)
        }
    }
}
