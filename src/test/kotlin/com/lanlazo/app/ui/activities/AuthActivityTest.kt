/*
 * Two tests of AuthActivity with no stored token. The first starts it through App, taps Continue
 * and waits for home content under MainActivity. The second builds it directly with Robolectric,
 * recreates it, and checks that recreation leaves a single GettingStartedFragment and that back
 * finishes the activity.
 */
package com.lanlazo.app.ui.activities

import app.checkout.GettingStartedFragment
import host.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    @Test fun noTokenShowsGettingStartedAndContinueOpensTheGuestHost() = App().use { app ->
        val screen = app.start(AuthActivity::class.java)
        assertTrue(screen.topFragment() is GettingStartedFragment && screen.shows("Welcome"))
        screen.tap("Continue")
        assertTrue(screen.waitFor("Recent posts").activity is MainActivity)
    }

    /**
     * App is opened only for its setup (server up, base URLs pointed at it, database cleared); the
     * activity itself is built directly.
     */
    @Test fun recreatedKeepsOneGettingStartedWhoseBackCloses() = App().use {
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().recreate()
        assertEquals(1, auth.get().supportFragmentManager.fragments.count { it is GettingStartedFragment })
        auth.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(auth.get().isFinishing)
    }
}
