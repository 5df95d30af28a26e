package com.lanlazo.app.ui.activities

import app.checkout.GettingStartedFragment
import host.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    @Test fun noTokenShowsGettingStartedAndContinueOpensTheGuestHost() = App().use { app ->
        val screen = app.start(AuthActivity::class.java)
        assertTrue(screen.topFragment() is GettingStartedFragment && screen.shows("Welcome"))
        screen.tap("Continue")
        assertTrue(screen.waitFor("Recent posts").activity is MainActivity)
    }
}
