/*
 * One test of the demo build's all-apps icon on HomeActivity. It sets API.IS_DEMO, stores an admin
 * token, login and language keys in CMS_SHARED_PREFERENCES, and a cookie for the server URL. It
 * then taps the icon with no network, expecting a toast and nothing cleared, and again with the
 * network restored, expecting AuthActivity, the keys removed and the cookie gone.
 */
package com.lanlazo.app.base

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.CookieManager
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.network.API
import com.lanlazo.app.ui.activities.AuthActivity
import com.lanlazo.app.ui.activities.HomeActivity
import host.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * IS_DEMO is a static that outlives the test, so it is reset after each one.
     */
    @After fun plainBuild() { API.IS_DEMO = false }

    // The demo build's all-apps icon resets the app: only a message offline, a fresh session online.
    @Test fun allAppsIconResetsTheApp() = App().use { app ->
        API.IS_DEMO = true
        val context = RuntimeEnvironment.getApplication()
        (context as BaseApplication).encryptedSharedPrefs.edit().putString("admin_token", "demo").commit()
        val screen = app.start().waitFor("Recent posts")
        val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("isLoggedIn", true).putString("selected_language_name", "English").commit()
        CookieManager.getInstance().setCookie(app.url, "session=1")
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(manager)
        // Keeps the current network info so it can be restored; a null active network is how the
        // app sees no connection.
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        screen.tap("imgAllApps")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.activity is HomeActivity && prefs.getBoolean("isLoggedIn", false))

        network.setActiveNetworkInfo(online)
        screen.tap("imgAllApps")
        // describe() is the failure message, so a wrong activity prints the whole screen.
        assertTrue(screen.describe(), screen.activity is AuthActivity)
        assertFalse(prefs.contains("isLoggedIn") || prefs.contains("selected_language_name"))
        assertNull(CookieManager.getInstance().getCookie(app.url))
    }
}
