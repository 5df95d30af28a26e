/*
 * The flag is a MutableLiveData starting at false, so an observer gets the current value on
 * subscribing, and writes through value must run on the main thread.
 */
package app.checkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity's login state, shared by the screen that asks for a login and the login screen,
 * which sets [loggedIn] once the user is in.
 */
class AuthStateHolder : ViewModel() {
    val loggedIn = MutableLiveData(false)

    /** A screen that needs a login starts from logged out, so the login reports a change. */
    fun requestLogin() {
        loggedIn.value = false
    }
}
