/*
 * Base for the app's activities. It reads the admin token on create, registers a connectivity
 * callback between onStart and onStop, and logs start, resume, pause, stop and destroy through
 * SentryLogcatAdapter. launchApp ties the helpers together. When online, it starts logout tasks in
 * the background, clears stored session and language keys, resets the locale with setLanguage and
 * opens AuthActivity; when offline, it only shows a no-connection message. setLanguage works out a
 * language code from its argument, the saved language name and the default data, stores it in
 * CMS_SHARED_PREFERENCES and applies it to the resources and layout direction.
 */
package com.lanlazo.app.base

import app.common.AppSettings
import app.utils.PriceFormatter
import preferences.removePreference
import app.ui.callbacks.CallbackDispatcher
import tasks.LogoutCleanupTask
import tasks.LogoutTask
import unnamed.NetworkCallback
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.R
import com.lanlazo.app.network.API
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.ui.activities.AuthActivity
import com.lanlazo.app.utililty.NetworkMonitor
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity(), NetworkMonitor.OnNetworkStatusChangeListener {

    /**
     * Empty until onCreate reads admin_token from the application's encrypted preferences.
     * updateFloatingView treats an empty value as no token.
     */
    var adminToken = ""
    /**
     * Both are set in onStart, and the lifecycle always runs onStart before onStop unregisters
     * them. A fresh callback is made on each start.
     */
    lateinit var connectivityManager: ConnectivityManager;
    lateinit var networkMonitor: NetworkCallback

    fun clearSavedPreferences() {
        removePreference(this, "isLoggedIn")
        removePreference(this, "login_data")
        removePreference(this, "user_profile_data")
        removePreference(this, "cart_products")
        removePreference(this, "recently_viewed_products")
        removePreference(this, "local")
        removePreference(this, "language")
        removePreference(this, "multiSite")
        removePreference(this, "multisite_selected")
        removePreference(this, "selected_language_code")
        removePreference(this, "selected_language_name")
        removePreference(this, "dashboard_data")
    }

    /**
     * The icon is shown only when three things hold: the build is a demo but not an Appetize
     * build, a network is available, and the admin token is not empty. If any check fails, the
     * code falls through to GONE.
     */
    fun updateFloatingView(imgAllApps: AMSFloatingView) {
        if (API.IS_DEMO && !API.APPETIZE_BUILD) {
            if (PriceFormatter.isNetworkAvailable(this)) {
                if (adminToken.isNotEmpty()) {
                    imgAllApps.visibility = View.VISIBLE
                    return
                }
            }
        }
        imgAllApps.visibility = View.GONE
    }

    fun launchApp() {
        if (PriceFormatter.isNetworkAvailable(this)) {
            if (AppSettings.logoutTaskEnabled) {
                // Both tasks are launched on IO and never awaited, so the preference clearing and
                // the switch to AuthActivity below go ahead before they finish.
                CoroutineScope(Dispatchers.IO).launch(block = LogoutTask(this, null))
            }
            CoroutineScope(Dispatchers.IO).launch(block = LogoutCleanupTask(2, null))
            PriceFormatter.sessionActive = false
            clearSavedPreferences()
            // Since "en" is neither empty nor "0", the default data's language is not used. The
            // result still depends on whether a language name is saved, and nothing changes unless
            // default_data is stored.
            setLanguage("en")
            val i = Intent(this, AuthActivity::class.java)
            val b = Bundle()
            b.putBoolean("from_app_launch", false)
            i.putExtras(b)
            // This activity is not finished here, so it stays on the back stack under
            // AuthActivity.
            startActivity(i)
        } else {
            AMSLanguageUtils.downloadLanguageStaticModel(
                getString(R.string.no_internet_connection),
                CallbackDispatcher(this, 1)
            )
        }
    }

    abstract fun setupViews()
    abstract fun loadData()

    fun setLanguage(languageCode: String) {
        // The parameter is shadowed so the resolved code can be reassigned.
        var languageCode = languageCode
        val customerLanguageList = PriceFormatter.getLanguageList()
        var languageName =
            getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getString("selected_language_name", "")
                .toString()

        val prefs = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        // With no stored default_data, the method ends without touching preferences, locale or
        // layout direction.
        if (prefs.getString("default_data", "").toString().isNotEmpty()) {
            val defaultData: DefaultData? =
                ApiData.getInstance().getDefaultData(this)
            if (languageCode.isEmpty() || languageCode == "0") {
                // An empty or "0" argument takes the language part of the default data's language,
                // for example "fr_FR" gives "fr".
                languageCode = defaultData?.language.toString().split("_").first()
            }
            if (languageName.isEmpty()) {
                // Entries are matched on the language part only, ignoring case. For example, code
                // "PT" matches an entry whose systemCode or code is "pt_BR".
                val filteredLanguageList = customerLanguageList.filter {
                    it.systemCode.split("_").first()
                        .equals(languageCode, ignoreCase = true) || it.code.split("_")
                        .first()
                        .equals(other = languageCode, ignoreCase = true)
                }
                if (filteredLanguageList.isNotEmpty()) {
                    languageCode =
                        filteredLanguageList.first().systemCode
                    // The region is trimmed, so "pt_BR" and "pt-BR" both become "pt".
                    languageCode = if (languageCode.contains("_")) {
                        languageCode.split("_").first()
                    } else if (languageCode.contains("-")) {
                        languageCode.split("-").first()
                    } else {
                        languageCode
                    }
                    languageName = filteredLanguageList.first().name
                    getSharedPreferences(
                        "CMS_SHARED_PREFERENCES", MODE_PRIVATE
                    ).edit { putString("language", languageName) }
                } else {
                    // If no entry matches, the code falls back to "en" and the display name to
                    // "English (UK)".
                    languageCode = "en"
                    getSharedPreferences(
                        "CMS_SHARED_PREFERENCES", MODE_PRIVATE
                    ).edit { putString("language", "English (UK)") }
                }
            } else {
                val customerLanguageModel =
                    customerLanguageList.first { it.name == languageName }
                languageCode = customerLanguageModel.systemCode
                languageCode = if (languageCode.contains("_")) {
                    languageCode.split("_").first()
                } else if (languageCode.contains("-")) {
                    languageCode.split("-").first()
                } else {
                    languageCode
                }
                val sharedPreferences =
                    getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putString("language", languageName)
                editor.apply()
            }
            val sharedPreferences =
                getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // local keeps the bare code, while language keeps the display name.
            editor.putString("local", languageCode)
            editor.apply()
            val locale = Locale(languageCode)
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            Locale.setDefault(locale)
            val configuration: Configuration = resources.getConfiguration()
            // Only the layout direction is written into the configuration here, taken from the new
            // locale; the default locale is set just above.
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            // Set RTL if needed
            if (configuration.layoutDirection == android.util.LayoutDirection.RTL) {
                getWindow().decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                AMSColorUtils.setRTL(true)
            } else {
                AMSColorUtils.setRTL(false)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The token is read only when empty. A missing key or a null result both leave it as an
        // empty string.
        if (adminToken.isEmpty()) {
            adminToken =
                (application as BaseApplication).encryptedSharedPrefs.getString("admin_token", "") ?: ""
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e(javaClass.name, "DESTROYED")
    }

    /**
     * Because this method is final, subclasses cannot override onPause. The same is true of
     * onStop, so the unregister there always runs.
     */
    public final override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e(javaClass.name, "PAUSED")
    }

    public override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e(javaClass.name, "RESUMED")
    }

    public override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e(javaClass.name, "STARTED")
        connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        networkMonitor = NetworkCallback(this)
        // An empty NetworkRequest places no capability filter, so the callback hears about any
        // network. onStop unregisters this same instance, so each registration is paired.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkMonitor
        )
    }

    public final override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e(javaClass.name, "STOPPED")
        connectivityManager.unregisterNetworkCallback(networkMonitor)
    }
}
