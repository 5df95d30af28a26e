/*
 * Robolectric tests that start the app through host.App against a StandInServer variant and check
 * which activity and top fragment the configuration routes to. Each test makes its own App inside
 * use, so the server stops and AppDatabase.instance is cleared when the test ends. The variant
 * passed to App selects the configuration the server hands out. The failed-load test stops the
 * server before starting, then brings up a new server on the same port and calls the
 * pull-to-refresh listener to retry.
 */
package app.checkout

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.app.R
import com.lanlazo.app.ui.activities.AnimationActivity
import com.lanlazo.app.ui.activities.HomeActivity
import host.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.net.URI

/** The launcher loads the configuration and lands where it routes. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * App() takes the variant from -Dstandin.variant and falls back to "plain"; start settles
     * until the launch has routed or shown its error message.
     */
    @Test fun plainConfigurationLandsOnHome() = App().use { app ->
        val screen = app.start()
        // waitFor settles repeatedly until the text shows and throws with the screen's description
        // after 30 seconds.
        screen.waitFor("Recent posts")
        assertTrue(screen.activity is HomeActivity && screen.topFragment() is HomeFragment)
    }

    // A configuration without the consent feature or the store settings' URL still routes home.
    @Test fun sparseConfigurationLandsOnHome() = App().use { app ->
        app.server.setDefault("theme.subscription_add_ons.consent_form_feature", null)
            .setDefault("api_version_info.api_ams_wc_get_all_settings", null)
        // Both keys get a null default, so the app must route without them.
        assertTrue(app.start().waitFor("Recent posts").topFragment() is HomeFragment)
    }

    @Test fun consentFormThenHomeAfterAccepting() = App("consent").use { app ->
        val screen = app.start()
        // No waitFor is needed here, since App.start already settled until the launcher stopped
        // loading.
        assertTrue(screen.topFragment() is ConsentFormFragment)
        screen.tap("Accept")
        assertTrue(screen.waitFor("Recent posts").topFragment() is HomeFragment)
    }

    @Test fun loginFirstOpensLogin() = App("login_first").use { app ->
        assertTrue(app.start().topFragment() is LoginFragment)
    }

    // No store for the device's country: the start screen, the home screen opened as such.
    @Test @Config(qualifiers = "fr-rFR")
    fun multisiteOpensStartScreen() = App("multisite").use { app ->
        val top = app.start().topFragment()
        // The fr-rFR qualifiers set the device locale; the "fromStart" argument is what tells this
        // home screen apart from a normal one.
        assertTrue(top is HomeFragment && top.requireArguments().getBoolean("fromStart"))
    }

    @Test fun failedLoadShowsMessageAndPullToRefreshRetries() = App().use { app ->
        app.server.stop()
        val screen = app.start()
        assertTrue(screen.activity is AnimationActivity && screen.shows("Something went wrong"))
        // The new server takes the old server's port, because the app's base URLs, set from
        // app.url, still point there.
        val server = StandInServer(URI(app.url).port).also { it.start() }
        try {
            val swipe = screen.activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            // Reflection reads SwipeRefreshLayout's private mListener so the test can call
            // onRefresh as a pull would; this relies on that field name.
            val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertTrue(screen.waitFor("Recent posts").activity is HomeActivity)
        } finally {
            // Stopping in finally frees the port even when an assertion fails; App.close stops
            // only the first server.
            server.stop()
        }
    }

    @Test fun rightToLeftLanguageFlipsHome() = App("rtl").use { app ->
        val home = app.start().activity as HomeActivity
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.mBinding.bottomNav.layoutDirection)
    }
}
