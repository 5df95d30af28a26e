/*
 * Exercises the account flows through the UI: email-then-password login, login as the launch
 * screen, refused sign-up, password reset, profile edit and password change. Small Screen
 * extensions chain taps and typing by visible label or view id name and return the screen, so
 * steps read in order. loggedIn builds on openLogin and logIn to reach the signed-in account
 * screen. Each test runs inside its own App().use block, so a changed name or password lasts only
 * for that test.
 */
package app.checkout

import android.content.Context
import host.App
import host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private fun Screen.openLogin() = tap("Account").tap("Login")

    /** From the login screen's email step: a known email, then the password. */
    private fun Screen.logIn(password: String) =
        type("Email", "jo@example.com").tap("Continue").type("Password", password).tap("Sign in")

    private fun App.loggedIn(): Screen = start().openLogin().logIn("secret123")

    @Test fun logInWithUnknownEmailWrongAndRightPassword() = App().use { app ->
        val screen = app.start().openLogin()
        // An unknown email gets a message but stays on the email step, which is why logIn below
        // types the known email over it.
        screen.type("Email", "nobody@example.com").tap("Continue")
        assertTrue(screen.shows("No account uses this email yet."))
        // A wrong password keeps the password step open with an error, so the next step only
        // retypes the password.
        screen.logIn("wrong-password")
        assertTrue(screen.shows("Something went wrong"))
        screen.type("Password", "secret123").tap("Sign in")
        assertTrue(screen.topFragment() is AccountFragment)
        assertTrue(screen.shows("Jo Lane"))
        assertTrue(screen.shows("Logout"))
        // Login state is persisted in this preferences file, and the stored cookie string must
        // include the logged-in cookie the server set.
        val prefs = screen.activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        assertTrue(prefs.getString("auth_cookies", "")!!.contains("wordpress_logged_in"))
    }

    /**
     * Here start() already shows the login screen, so logIn runs without openLogin, and success
     * lands on HomeFragment rather than the account screen.
     */
    @Test fun logInOpenedAtLaunchStartsHome() = App("login_first").use { app ->
        // The restarted Home loads its configuration again.
        val screen = app.start().logIn("secret123").waitFor("Recent posts")
        assertTrue(screen.topFragment() is HomeFragment)
    }

    /**
     * The server's account_settings are overridden so registration is turned off, and an unknown
     * email then gets a toast instead of the sign-up message.
     */
    @Test fun unknownEmailIsRefusedWhenTheStoreTakesNoSignUps() = App().use { app ->
        app.server.setDefault("account_settings", listOf(mapOf("id" to "woocommerce_enable_myaccount_registration", "value" to "no")))
        app.start().openLogin().type("Email", "nobody@example.com").tap("Continue")
        assertEquals("There is no account with this email, and this store does not take new sign-ups.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun forgotPasswordRefusesAnInvalidEmailAndSendsAValidOne() = App().use { app ->
        val screen = app.start().openLogin().tap("Forgot password?")
        // A malformed address is refused with a toast, and the screen stays on
        // ForgotPasswordFragment.
        screen.type("Email", "not-an-email").tap("Send reset link")
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.topFragment() is ForgotPasswordFragment)
        // A valid address gets a confirmation naming it, and the screen returns to LoginFragment.
        screen.type("Email", "jo@example.com").tap("Send reset link")
        assertEquals("A password reset link has been sent to jo@example.com.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.topFragment() is LoginFragment)
    }

    @Test fun editedProfileShowsOnTheNextRead() = App().use { app ->
        val screen = app.loggedIn().tap("Edit profile")
        // Typing an empty string clears the field, so saving shows the required-name error.
        screen.type("etFirstName", "").tap("btnSave")
        assertTrue(screen.shows("Enter your first name"))
        screen.type("etFirstName", "Joanna").tap("btnSave")
        // The next read: leave the account screen and come back, which asks the server again.
        screen.tap("Home").tap("Account")
        assertTrue(screen.shows("Joanna Lane"))
    }

    @Test fun afterAPasswordChangeAndLogoutOnlyTheNewPasswordLogsIn() = App().use { app ->
        val screen = app.loggedIn().tap("Change password")
        // The confirmation differs from the new password, so the first save is refused.
        screen.type("etOldPassword", "secret123").type("etNewPassword", "newpass123").type("etConfirmPassword", "other123")
        screen.tap("btnSave")
        assertTrue(screen.shows("The passwords do not match"))
        screen.type("etConfirmPassword", "newpass123").tap("btnSave")
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())

        // btnYes confirms the logout dialog, after which the Logout label is gone.
        screen.tap("Logout").tap("btnYes")
        assertFalse(screen.shows("Logout"))
        // The old password now fails, which shows the change reached the server and not just the
        // screen.
        screen.tap("Login").logIn("secret123")
        assertTrue(screen.shows("Something went wrong"))
        screen.type("Password", "newpass123").tap("Sign in")
        assertTrue(screen.shows("Logout"))
    }
}
