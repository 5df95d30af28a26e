/*
 * Sets up process-wide services as the app starts: an encrypted preferences store, crash
 * reporting, push notifications and a background permission task. One Play billing client is built
 * later, on request. encryptedSharedPrefs is lateinit and assigned in onCreate, so reading it
 * earlier throws. The billing client is built and connected on the first getBillingClient call and
 * reused after that. Purchase updates go to a CallbackDispatcher made with this application, and
 * the connection listener only logs setup results.
 */
package com.lanlazo.app

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.callbacks.PermissionRequestCoroutine
import app.callbacks.SentryConfigurer
import app.dispatch.CallbackDispatcher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.lanlazo.app.interfaces.PurchaseCallback
import com.onesignal.OneSignal
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

open class BaseApplication : Application() {

    /** Holds the admin token. */
    lateinit var encryptedSharedPrefs: SharedPreferences

    /** The screen waiting for a purchase result; held weakly so a closed screen is not kept. */
    var purchaseCallback: WeakReference<PurchaseCallback>? = null

    /**
     * Null until the first getBillingClient call; nothing here sets it back.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate() {
        super.onCreate()
        // EncryptedSharedPreferences.create needs this key, so it is built first; values in
        // "secure_prefs" read back only under the same master key.
        val masterKey = MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        encryptedSharedPrefs = EncryptedSharedPreferences.create(
            this,
            "secure_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // Crash reports: the environment is a build setting; SentryConfigurer picks the DSN from it.
        val environment = Ref.ObjectRef<String>()
        // An unset property falls back to "staging".
        environment.element = System.getProperty("lanlazo.environment") ?: "staging"
        SentryAndroid.init(this, SentryConfigurer(environment, 0))
        // Push notifications: the SDK holds back everything it would send until consent is given.
        OneSignal.consentRequired = true
        // consentRequired is set before initialisation so the SDK starts already holding data
        // back.
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
        // A fresh IO scope owned by nothing: onCreate doesn't wait for it, and nothing cancels it.
        CoroutineScope(Dispatchers.IO).launch { PermissionRequestCoroutine() }
    }

    /**
     * The Play billing client, connecting from its first use; its purchase results go to
     * CallbackDispatcher.onPurchasesUpdated.
     */
    fun getBillingClient(): BillingClient =
        billingClient ?: BillingClient.newBuilder(this)
            .setListener(CallbackDispatcher(this, 0))
            .enablePendingPurchases()
            .build()
            .also { billingClient = it; it.startConnection(billingConnection) }

    /** Reports how the connection to Google Play ended; without it (BILLING_UNAVAILABLE) purchases stay unpaid. */
    private val billingConnection = object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            Log.i("BaseApplication", "billing setup: ${result.responseCode} ${result.debugMessage}")
        }

        // A purchase started later asks the client again; nothing reconnects on its own.
        override fun onBillingServiceDisconnected() {}
    }
}
