/*
 * Hosts the checkout billing-address form. It reads its flags from the arguments, loads the cached
 * default, settings, login and country data, and renders a Compose form inside the view-binding
 * layout. saveBillingDetails stores the address locally and then goes back to the home screen or
 * on to a shipping screen. submitBillingDetails posts it to the profile endpoint through the view
 * model, whose profileResponse is handled by BillingResponseHandler. onFirstVisible and
 * onSecondVisible switch between the form and a no-internet image.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import repository.BillingRepository
import viewmodel.BillingDetailsViewModel
import viewmodel.BillingSubmitRoutine
import viewmodel.BillingViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentBillingDetailsComposeBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.network.models.userProfile.Billing
import com.lanlazo.app.network.models.userProfile.Shipping
import com.lanlazo.app.ui.activities.HomeActivity
import kotlinx.coroutines.launch

/**
 * binding, viewModel and remoteDataSource are not declared here. The three overrides below supply
 * the binding inflation, the repository and the view-model class they are built from.
 */
class BillingDetailsFragment :
    BaseFragment<BillingViewModel, FragmentBillingDetailsComposeBinding, BillingRepository>() {
    /**
     * Assigned in onViewCreated; submitBillingDetails reads it, so calling that method before the
     * view exists throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    var settingsData: SettingsData? = null
    /**
     * Null means no signed-in user; submitBillingDetails then does nothing.
     */
    var loginData: LoginData? = null
    var mainCountriesList: java.util.ArrayList<CountryDataItem> = ArrayList()
    /**
     * These five flags stay false unless the arguments set them.
     */
    var fromCartScreen: Boolean = false
    var hideBottomBar: Boolean = false
    var updateProfileInCheckout: Boolean = false
    var radioDefaultSelection: Boolean = false
    var isEditAddress: Boolean = false
    /**
     * Scoped to the activity, so the saved flag set in edit mode is shared with the activity's
     * other fragments and outlives this one.
     */
    private val billingDetailsViewModel: BillingDetailsViewModel by activityViewModels()

    /**
     * Each colour is read once, when the fragment is constructed. altBackgroundColor and textColor
     * come from the same getters as backgroundColor and primaryColor.
     */
    val backgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    val borderColor: Color = AMSThemeColorUtils.getEPBorderColor()
    val primaryColor: Color = AMSThemeColorUtils.getEPPrimaryColor()
    val secondaryColor: Color = AMSThemeColorUtils.getEPSecondaryColor()
    val cursorColor: Color = AMSThemeColorUtils.getCursorColor()
    val altBackgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    private val lineColor: Color = AMSThemeColorUtils.getEPLineColor()
    val menuBackgroundColor: Color = AMSThemeColorUtils.getEPDropBackColor()
    val textColor: Color = AMSThemeColorUtils.getEPPrimaryColor()

    // The form's composables read the colours through these.
    @JvmName("backgroundColorOf") fun getBackgroundColor() = backgroundColor
    @JvmName("altBackgroundColorOf") fun getAltBackgroundColor() = altBackgroundColor
    @JvmName("primaryColorOf") fun getPrimaryColor() = primaryColor
    @JvmName("secondaryColorOf") fun getSecondaryColor() = secondaryColor
    @JvmName("borderColorOf") fun getBorderColor() = borderColor
    @JvmName("cursorColorOf") fun getCursorColor() = cursorColor

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBillingDetailsComposeBinding {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return FragmentBillingDetailsComposeBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): BillingRepository {
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return BillingRepository(api)
    }

    override fun getViewModelClass(): Class<BillingViewModel> {
        return BillingViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments bundle, every flag keeps its false default.
        val args = arguments
        if (args != null) {
            fromCartScreen = args.getBoolean("from_cart_screen")
            hideBottomBar = args.getBoolean("hide_bottom_bar", false)
            updateProfileInCheckout = args.getBoolean("update_profile_in_checkout")
            radioDefaultSelection = args.getBoolean("radio_default_selection")
            isEditAddress = args.getBoolean("is_edit_address")
        }

        onContextVisible(requireContext())

        // The !! throws if no default data has been cached, because the submit path needs its API
        // URL.
        defaultData = com.lanlazo.app.network.ApiData.getInstance()
            .getDefaultData(requireContext())!!
        settingsData = com.lanlazo.app.network.ApiData.getInstance()
            .getSettingsData(requireContext())
        loginData = com.lanlazo.app.network.ApiData.getInstance()
            .getLoginData(requireContext())

        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.billing_details_heading))

        binding.amsTitleBar.setTitleBarListener(BillingTitleBarListener(this))

        mainCountriesList =
            com.lanlazo.app.network.ApiData.getInstance().getAllBillingCountries(requireContext())

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never touches a dead binding.
        viewModel.profileResponse.observe(
            viewLifecycleOwner,
            Observer(BillingResponseHandler(this))
        )

        // BillingDetailsContent(this) returns a composable function that is invoked here, inside
        // the composition, with this fragment as its source.
        binding.amsComposeView.setContent {
            BillingDetailsContent(this)()
        }
    }


    /**
     * Only billingObj is sent as billing; the loose address strings are used only for the shipping
     * copy below.
     */
    fun submitBillingDetails(
        billingObj: Billing?,
        firstName: String?,
        lastName: String?,
        company: String?,
        address1: String?,
        address2: String?,
        city: String?,
        state: String?,
        postcode: String?,
        country: String?
    ) {
        // Without a login, no request is made and the progress bar is not shown.
        if (loginData != null) {
            binding.progressBar.visibility = View.VISIBLE
            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            // For example, token_type "Bearer" and access_token "abc" give "Bearer abc".
            val token = loginData!!.token_type + " " + (loginData!!.access_token)
            val params = java.util.HashMap<String, Any?>()
            params["billing"] = billingObj
            // Shipping takes positional arguments, starting with address2 and ending with
            // postcode; reordering them would store values in the wrong fields.
            if (com.lanlazo.app.network.ApiData.getInstance().isShippingDisabled) {
                params["shipping"] = Shipping(
                    address2,
                    city,
                    state,
                    company,
                    address1,
                    firstName,
                    lastName,
                    country,
                    postcode
                )
            }
            // The request runs in the view model's scope, so it continues if this view is
            // destroyed and stops only when the view model is cleared.
            viewModel.viewModelScope.launch(
                block = BillingSubmitRoutine(
                    viewModel,
                    apiUrl,
                    token,
                    params,
                    null
                )
            )
        }
    }


    /**
     * Shows the form and hides the no-internet image; onSecondVisible does the reverse.
     */
    override fun onFirstVisible() {
        binding.ivNoInternet.visibility = View.GONE
        binding.amsComposeView.visibility = View.VISIBLE
    }

    override fun onSecondVisible() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.amsComposeView.visibility = View.GONE
    }

    override fun onBackHandled() {
        // Home state is reset only when the caller asked for the bottom bar to be hidden.
        if (hideBottomBar) {
            resetHomeState(requireContext())
        }
    }

    /**
     * Billing is always stored locally first. Edit mode returns to HomeActivity. With shipping
     * disabled, the address is also stored as shipping before ShippingMethodsFragment opens.
     * Otherwise ShippingDetailsCompose opens.
     */
    fun saveBillingDetails(
        billingObj: Billing?,
        firstName: String?,
        lastName: String?,
        company: String?,
        add1: String?,
        add2: String?,
        city: String?,
        state: String?,
        postcode: String?,
        country: String?
    ) {
        com.lanlazo.app.network.ApiData.getInstance()
            .storeLocalBillingData(requireContext(), billingObj)
        if (isEditAddress) {
            // The shared flag is set before the activity callback runs, so the callback already
            // sees it as true.
            billingDetailsViewModel.saved.value = true
            (requireActivity() as HomeActivity).onBillingSaved(this)
        } else if (com.lanlazo.app.network.ApiData.getInstance().isShippingDisabled) {

            // The argument order matches the Shipping construction in submitBillingDetails.
            val shipping =
                Shipping(
                    add2, city, state, company, add1, firstName, lastName, country, postcode
                )

            com.lanlazo.app.network.ApiData.getInstance()
                .storeLocalShippingData(requireContext(), shipping)
            val fragment = ShippingMethodsFragment()
            val bundle = Bundle()
            // Only from_cart_screen is passed on; the other flags are not forwarded to the next
            // screen.
            bundle.putBoolean("from_cart_screen", fromCartScreen)
            fragment.arguments = bundle
            navigateTo(fragment)
        } else {
            val fragment = ShippingDetailsCompose()
            val bundle = Bundle()
            bundle.putBoolean("from_cart_screen", fromCartScreen)
            fragment.arguments = bundle
            navigateTo(fragment)
        }
    }

    /** The form's Save, in the order its fields are passed: checked and sent on by BillingFormSubmit. */
    fun saveBillingDetails(
        firstName: String, lastName: String, address1: String, phone: String, country: String, city: String,
        company: String, stateName: String, address2: String, email: String, postcode: String
    ) = BillingFormSubmit(
        mutableStateOf(firstName), this, mutableStateOf(lastName), mutableStateOf(email), mutableStateOf(phone),
        mutableStateOf(country), mutableStateOf(address1), mutableStateOf(city), mutableStateOf(stateName),
        mutableStateOf(postcode), mutableStateOf(company), mutableStateOf(address2)
    )()
}
