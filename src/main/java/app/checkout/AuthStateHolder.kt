package app.checkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether a screen of the activity sent the user to log in (the purchase asks before it opens login). */
class AuthStateHolder : ViewModel() {
    val loginRequested = MutableLiveData(false)

    fun requestLogin() {
        loginRequested.value = true
    }
}
