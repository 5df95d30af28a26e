/*
 * Loads the app's default configuration, applies it and then routes the user on. loadDefaultData
 * fetches the configuration from the v2 endpoint or reads the stored copy. applyDefaultData stores
 * it, updates theme colors and the language, sets ApiInventory's base URLs and may fetch store
 * settings before the monetization step. The companion's prepareAdUnit walks the monetization
 * items, and routeAfterDefaultData chooses the multisite start screen or routeToNextScreen, which
 * picks consent, login or home. While the screen is shown it hides the host's bars or menu, uses
 * dark status-bar icons, and makes back close the whole task.
 */
package app.checkout

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.activity.addCallback
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.TaskRunner
import app.cache.SizeLimitedCache
import app.dispatch.CallbackDispatcher
import app.utils.PriceFormatter
import app.dispatch.ThemeColors
import repository.DefaultErrorRepository
import viewmodel.DefaultErrorViewModel
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentDefaultErrorBinding
import com.lanlazo.app.interfaces.NetworkListener
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.ApiInventory
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.ApiVersionInfo
import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.ui.activities.AnimationActivity
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity
import com.google.gson.Gson
import io.sentry.Sentry
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Also a NetworkListener: under HomeActivity, whenAttached registers it with setNetworkListener.
 */
class DefaultDataFragment() :
    BaseFragment<DefaultErrorViewModel, FragmentDefaultErrorBinding, DefaultErrorRepository>(),
    NetworkListener {

    /**
     * prepareAdUnit overwrites its adUnitId once for each monetization item.
     */
    val adCache = SizeLimitedCache(5)

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentDefaultErrorBinding {
        return FragmentDefaultErrorBinding.inflate(inflater, parent, false)
    }

    override fun createRepository(): DefaultErrorRepository {
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return DefaultErrorRepository(api)
    }

    override fun getViewModelClass(): Class<DefaultErrorViewModel> {
        return DefaultErrorViewModel::class.java
    }

    /**
     * Registers this fragment as defaultDataFragment on a HomeActivity, MainActivity or
     * AnimationActivity host and hides that host's bottom bar or app shortcuts. The back callback
     * is bound to this fragment's lifecycle, so it is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide bottom navigation bar
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).defaultDataFragment = this
            (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
            (requireActivity() as HomeActivity).mBinding.imgAllApps.visibility = View.GONE
        }
        else if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).defaultDataFragment = this
            (requireActivity() as MainActivity).allAps.visibility = View.GONE
        }
        else if (requireActivity() is AnimationActivity) {
            (requireActivity() as AnimationActivity).defaultDataFragment = this
        }

        // Handle back press to exit the app
        activity?.onBackPressedDispatcher?.addCallback(this) {
            // This closes every activity in the task, not just the one hosting this fragment.
            requireActivity().finishAffinity()
        }
    }

    /**
     * Undoes the icon change made in onViewCreated: HomeActivity restores its own bars, and any
     * other host has only the light-status-bar bit cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Restore the status bar appearance when the view is destroyed
        if (activity is HomeActivity) {
            (activity as HomeActivity).restoreSystemBars()
        } else {
            // setSystemBarsAppearance needs API 30 (R); older releases fall back to the deprecated
            // systemUiVisibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window?.insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                val decorView = requireActivity().window.decorView
                // This clears only the light-status-bar bit and keeps every other
                // systemUiVisibility flag.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use dark status bar icons while this screen is shown
        if (activity is HomeActivity) {
            (activity as HomeActivity).setUsualStatusBarIcons(false)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The mask limits the change to the light-status-bar bit. Passing 0 with the same
                // mask when the view is destroyed clears it again.
                requireActivity().window?.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                // OR keeps the other systemUiVisibility flags, as onDestroyView clears only this one.
                @Suppress("DEPRECATION")
                requireActivity().window.decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // Hide MainActivity left menu options
        if(activity is MainActivity){
            (activity as MainActivity).hideMenuOptions()
        }

        // Set background color from theme settings
        binding.defaultRoot.setBackgroundColor(
            AMSThemeColorUtils.getDefaultBackgroundColor().toArgb()
        )

        // Start a coroutine when the view is created
        lifecycleScope.launch {
            // This suspends until the fragment is STARTED, so the load below never runs before
            // that.
            whenStarted {
                // This block of code runs only when the fragment enters the STARTED state
            }

            // Load default data once the view is fully initialized
            whenAttached {
                // whenAttached is overridden below: on MainActivity it calls loadDefaultData
                // itself and this lambda is not run.
                loadDefaultData()
            }
        }

        // Handle swipe refresh to reload default data
        binding.swipeRefresh.setOnRefreshListener {
            // A pull reruns the whole load; applyDefaultData is where isRefreshing is set back to
            // false.
            loadDefaultData()
        }

        // Prevent click events on the main layout
        binding.defaultRoot.setOnClickListener { } // Required to block click effect
    }

    // Runs the given action if the fragment is attached; on MainActivity the default data is loaded instead
    override fun whenAttached(action: () -> Unit) {
        // Nothing runs when the fragment is not added, so a load requested after detaching is
        // dropped.
        if (isAdded) {
            // On MainActivity the load happens here instead of through action. Both paths load the
            // data once.
            if (requireActivity() is MainActivity) {
                loadDefaultData()
            } else {
                if (isAdded && requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).setNetworkListener(this)
                }
                action()
            }
        }
    }

    // Loads default data from the network when the new base URL is used, otherwise from the stored copy
    fun loadDefaultData() {
        // The answer picks the source: the v2 endpoint when true, the stored copy otherwise.
        val isUsingNewBase = PriceFormatter.isUsingNewBase(requireContext())

        if (isUsingNewBase) {
            // The path is appended to ApiInventory.DEFAULT_BASE_URL_V2, not to the BASE_URL_V2
            // that applyDefaultData sets later.
            val defaultUrl = ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default"
            viewModel.getDefaultData(defaultUrl)
            // Removing earlier observers keeps one observer per view, as every refresh calls this
            // method again.
            viewModel.defaultDataResult.removeObservers(viewLifecycleOwner)
            viewModel.defaultDataResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Success -> {
                        if (result.value != null) {
                            // Each successful result reapplies the data and stores it again.
                            applyDefaultData(result.value)
                        } else {
                            // Handle the case where the data is null
                            CallbackDispatcher.showMessage(
                                this,
                                getString(R.string.no_records_found)
                            )
                        }
                    }

                    is Resource.Failure -> {
                        // A failure shows only the generic message, not the server's error body.
                        val defaultString = getString(R.string.something_went_wrong)
                        CallbackDispatcher.showMessage(
                            this,
                            defaultString
                        )
                    }

                    is Resource.Loading -> {}
                }
            }
        } else {
            // A missing stored copy reaches applyDefaultData as null and shows the error message.
            applyDefaultData(ApiData.getInstance().getDefaultData(requireContext()))
        }
    }

    // Applies default app data including theme, settings, and multisite configuration.
    fun applyDefaultData(defaultData: DefaultData?) {
        // The spinner stops first, whether or not the data is null.
        binding.swipeRefresh.isRefreshing = false
        if (defaultData != null) {
            val gson = Gson()
            val defaultDataString = gson.toJson(defaultData)
            // Store the default data string
            ApiData.getInstance().setDefaultData(requireContext(), defaultDataString)
            // Round-tripping through JSON gives a separate copy. The api_version_info default set
            // on data below does not reach defaultData, which the ad and routing steps receive.
            val data = gson.fromJson(defaultDataString, DefaultData::class.java)
            // ThemeColors reads the copy, so theme colors follow the freshly received data.
            ThemeColors.update(data, requireContext())

            // The language step runs only when language_support_feature.status is exactly 1; any
            // null along the chain skips it.
            data.theme?.subscription_add_ons?.let { subscriptionAddOns ->
                subscriptionAddOns.language_support_feature?.let { languageSupportFeature ->
                    languageSupportFeature.status?.let { status ->
                        if (status == 1) {
                            // A missing key reads as an empty string, which the check below treats
                            // as no chosen language.
                            val selectedLangCode =
                                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("selected_language_code", "").toString()
                            var langCode = selectedLangCode
                            // An empty or "0" saved code means no language was chosen. The code
                            // then falls back to the base of data.language, so "fr_CA" becomes
                            // "fr".
                            if (langCode.isEmpty() || langCode == "0") {
                                // Get the base language code (without region)
                                langCode =
                                    data.language.toString().split("_").first()
                            }
                            // Each available language offers a code, a systemCode and a name, all
                            // used below.
                            val availableLangs = PriceFormatter.getAvailableLanguages()

                            // Find languages whose system code or code matches
                            val matched = availableLangs.filter {
                                // Only base codes are compared, ignoring case. A systemCode of
                                // "pt_BR" matches a langCode of "PT".
                                val systemCodeBase = it.systemCode.split("_").first()
                                val codeBase = it.code.split("_").first()
                                systemCodeBase.equals(langCode, true) || codeBase.equals(langCode, true)
                            }

                            var finalLocale: String
                            if (matched.isNotEmpty()) {
                                // The first match wins when several languages share a base code.
                                // For example, langCode "pt" matching systemCode "pt_BR" saves
                                // that item's name as "language" and "pt" as "local".
                                finalLocale = matched.first().systemCode
                                // This strips the region whether it uses "_" or "-", so "zh-TW"
                                // becomes "zh".
                                val localeCode = when {
                                    finalLocale.contains("_") -> finalLocale.split("_").first()
                                    finalLocale.contains("-") -> finalLocale.split("-").first()
                                    else -> finalLocale  // works for "en", "ja", etc.
                                }

                                //store the same into sharedpreferences
                                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("language", matched.first().name).apply()
                                finalLocale=localeCode
                            } else {
                                // With no matching language, English is used and stored.
                                finalLocale = "en"
                                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("language", "English").apply()
                            }

                            //store the same into sharedpreferences
                            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("local", finalLocale).apply()
                            // Apply the locale to the resources
                            val locale = Locale(finalLocale)
                            val dm = resources.displayMetrics
                            // Only the default locale and layout direction change here. For
                            // example, "ar" switches layout to right-to-left.
                            Locale.setDefault(locale)
                            // The configuration is changed in place and written back with the
                            // current display metrics, so later resource lookups use the new
                            // locale.
                            val configuration = resources.configuration
                            configuration.setLayoutDirection(locale)
                            resources.updateConfiguration(configuration, dm)

                        }
                    }
                }
            }

            // Initialize monetized advertisements and store the received default data
            val continueWithAds = {
                AppMonetizationInitializer(defaultData, "default_data", this)()
                ApiData.getInstance()
                    .setDefaultData(requireContext(), Gson().toJson(data))
            }

            // Apply the API base URLs and version info
            data.run {
                // Inside both run blocks the fields of data and of ApiInventory are in scope, so
                // api_v1_baseurl is read from data while BASE_URL_V1 belongs to ApiInventory.
                ApiInventory.run {
                    // V2 counts as enabled only when the status is exactly 1. A null base URL
                    // keeps the value already held by ApiInventory.
                    IS_BASE_V2_ENABLED = api_v2_status == 1
                    BASE_URL_V1 = api_v1_baseurl ?: BASE_URL_V1
                    BASE_URL_V2 = api_v2_baseurl ?: BASE_URL_V2

                    // Ensure api_version_info is not null
                    if (api_version_info == null) {
                        // This writes to data, which the settings lookup below reads, so it never
                        // finds a null api_version_info.
                        api_version_info = ApiVersionInfo()
                    }
                }
            }

            // This stores the copy that carries a non-null api_version_info.
            ApiData.getInstance()
                .setDefaultData(requireContext(), Gson().toJson(data))

            // Fetch WooSettings if service type is 5 or 6 and the version info names their URL
            val settingsUrl = data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
            // For example, service 5 with a settings URL waits for getWooSettings and continues
            // with ads from the observer below. Service 4, or a missing URL, continues at once.
            if ((data.service == 5 || data.service == 6) && settingsUrl != null) {
                viewModel.getWooSettings(settingsUrl)
            } else {
                // Initialize monetized advertisements
                continueWithAds()
            }

            // Observe API Settings result, with one observer however often the data is applied
            viewModel.settingsResult.removeObservers(viewLifecycleOwner)
            // Only Success continues. A failure shows the message, and the ads and routing steps
            // do not run for that load.
            viewModel.settingsResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Success -> {
                        // initialize ads after response
                        continueWithAds()
                    }

                    is Resource.Failure -> {
                        CallbackDispatcher.showMessage(this, getString(R.string.something_went_wrong))
                    }

                    is Resource.Loading -> {}
                }
            }
        } else {
            // Null data only shows the message; nothing is stored, applied or routed.
            val defaultString = getString(R.string.something_went_wrong)
            CallbackDispatcher.showMessage(this, defaultString)
        }
    }

    /**
     * These functions take the fragment as a parameter; the instance members below forward to them
     * with this.
     */
    companion object {
        // Prepares the ad unit at the given position, then continues with the next one
        fun prepareAdUnit(
            i: Int,
            appMonetization: List<AppMonetizationDataItem>,
            defaultDataFragment: DefaultDataFragment,
            defaultData: DefaultData
        ) {
            // Each step overwrites adUnitId, so after the last step it holds the last item's id.
            // The list must have an element at index i, so an empty list throws at index 0.
            defaultDataFragment.adCache.adUnitId = appMonetization[i].android_ad_unit_id
            // Fails early if the fragment is no longer attached
            defaultDataFragment.requireActivity()
            // This recurses once per monetization item and runs synchronously. Routing happens
            // only after the last item, in the same call.
            val onAdUnitPrepared = SequentialTaskRunnable(defaultDataFragment, i, appMonetization, defaultData)
            onAdUnitPrepared()
        }

        // Routes to the store selection or the next screen depending on the multisite settings
        fun routeAfterDefaultData(
            defaultDataFragment: DefaultDataFragment,
            defaultData: DefaultData
        ) {
            // Any exception during routing is reported to Sentry and shown on this screen, where
            // pulling retries. This includes the non-null assertion on the current country.
            try {
                // Under the launcher the configuration is now stored: hand over to HomeActivity,
                // which routes with it.
                if (defaultDataFragment.activity is AnimationActivity) {
                    // The return skips every multisite check under AnimationActivity.
                    defaultDataFragment.requireView().post(TaskRunner(defaultDataFragment, 4))
                    return
                }

                // Setting skipMultisiteCheck bypasses store selection entirely.
                if (!PriceFormatter.skipMultisiteCheck) {
                    // Multisite applies only when its feature status is exactly 1.
                    val isMultisiteRequired: Boolean = defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1

                    if (isMultisiteRequired) {
                        //Check if stores are connected or not, if they are connected, navigate to start screen
                        val connectedStores = defaultData.multisite_connected_stores

                        // A null or empty store list goes straight to routeToNextScreen.
                        if (connectedStores != null && connectedStores.isNotEmpty()) {
                            //List of stores
                            val storesList = connectedStores.toList()

                            //Get current country
                            val currentCountry =
                                defaultDataFragment.context?.resources?.configuration?.locale?.country

                            //Check if country is same in app list or not
                            var clientId = ""
                            // Every match raises countFound and overwrites clientId, so with
                            // several matches clientId holds the last match's id.
                            var countFound = 0
                            storesList.forEach {
                                if (currentCountry!!.equals(it.country_iso, true)) {
                                    countFound++
                                    clientId = it.client_id
                                }
                            }

                            // This is true only when exactly one store matches the current
                            // country. For example, stores [US, GB, US] with country "US" give
                            // countFound 2, so the else branch runs.
                            if ((if (countFound == 1) clientId else null) != null){
                                // Only the first store's launch flags decide, whichever store
                                // matched the country.
                                if (storesList[0].show_on_every_launch == 1){
                                    // For example, a single store with country_iso "us" matches
                                    // device country "US", since case is ignored, and
                                    // show_on_every_launch 1 opens the start screen.
                                    defaultDataFragment.openStartScreen()
                                }else{
                                    defaultDataFragment.routeToNextScreen(defaultData)
                                }
                            }else{
                                if (storesList[0].show_on_every_launch == 1){
                                    defaultDataFragment.openStartScreen()
                                }else if (storesList[0].show_on_first_launch == 1 && defaultDataFragment.context?.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)?.getBoolean("multiSite", false) == false){
                                    defaultDataFragment.openStartScreen()
                                }else{
                                    defaultDataFragment.routeToNextScreen(defaultData)
                                }
                            }
                        }else{
                            //No stores, navigate to the next screen
                            defaultDataFragment.routeToNextScreen(defaultData)
                        }
                    } else {
                        defaultDataFragment.routeToNextScreen(defaultData)
                    }
                } else {
                    // A set skipMultisiteCheck always lands here.
                    defaultDataFragment.routeToNextScreen(defaultData)
                }
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                CallbackDispatcher.showMessage(defaultDataFragment, defaultDataFragment.getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Forwards to the companion prepareAdUnit with this fragment.
     */
    fun prepareAdUnit(i: Int, adSteps: List<AppMonetizationDataItem>, defaultData: DefaultData) =
        prepareAdUnit(i, adSteps, this, defaultData)

    /**
     * Forwards to the companion routing with this fragment.
     */
    fun routeAfterDefaultData(defaultData: DefaultData) = routeAfterDefaultData(this, defaultData)

    /** The default data waiting for the user's answer on another screen. */
    var pendingValue: DefaultData? = null

    /**
     * Reapplies the given data as if it had just loaded: it is stored, applied and routed again,
     * and null shows the error message.
     */
    fun proceed(data: DefaultData?) = applyDefaultData(data)

    /**
     * Opens HomeFragment marked as the start screen; this is the screen the multisite branches of
     * the routing open.
     */
    fun openStartScreen(){
        // Open the home screen as the start screen
        navigateTo(HomeFragment().apply {
            arguments = Bundle().apply {
                // The value true marks the home screen opened as the start screen, unlike the
                // false passed on normal routing.
                putBoolean("fromStart", true)
            }
        })
    }

    // Routes to the appropriate screen based on consent and login settings.
    fun routeToNextScreen(defaultData: DefaultData) {
        // A missing consent feature, status or form flag, or any value other than 1, means consent
        // is off.
        val isConsentEnabled =
            defaultData.theme?.subscription_add_ons?.consent_form_feature?.status == 1
        if (isConsentEnabled) {
            val isFormConsentEnabled =
                defaultData.theme?.subscription_add_ons?.consent_form_feature?.data?.form_bool == 1
            // The form shows only when both the feature status and form_bool are exactly 1.
            if (isFormConsentEnabled) {
                val isConsentData =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getBoolean("consentData", false)
                // The consent form keeps showing until "consentData" is saved as true. The return
                // stops the rest of the routing.
                if (!isConsentData) {
                    // Navigate to Consent Form Fragment
                    navigateTo(ConsentFormFragment())
                    return
                }
            }
        }

        // Check if the app is set to show the login screen as the first screen or disables the guest browsing
        val isLoginFirstScreen =
            (defaultData.theme?.app_settings?.general_settings?.is_login_first_screen == 1) ||
                    defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0
        // Login is required when the login-first flag is 1 or guest browsing is 0. A null guest
        // flag does not force login.
        if (isLoginFirstScreen) {

            // Check if the user is logged in
            val isLoggedIn =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)
            // A user already marked logged in skips the login branch, even when login comes first.
            if (!isLoggedIn) {
                // disable_login_signup_module equal to 1 also skips the login screen and falls
                // through to home.
                val loginSignupDisable =
                    defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module == 1

                val settingsServiceType = defaultData.store_authorization
                // A store_authorization of 0 skips the login screen even when login is required.
                if (!loginSignupDisable && settingsServiceType != 0) {
                    // Navigate to Login Fragment
                    navigateTo(LoginFragment())
                    // Returning here keeps the delayed home navigation below from being scheduled.
                    return
                }
            }
        }

        // Navigate to the home screen after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Navigate to Home Fragment
            navigateTo(HomeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromStart", false)
                }
            })
        }, 1000)
    }
}
