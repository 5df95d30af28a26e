/*
 * Drives the sign-in steps: checking an email, logging in with email and password, and fetching
 * auth cookies for a URL. Each step is a separate call with its own LiveData. Nothing here chains
 * the steps, so the caller has to start each one after observing the result of the one before.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.login.VerifyUserData
import kotlinx.coroutines.launch
import repository.LoginRepository

class LoginViewModel(private val repository: LoginRepository, private val application: Application) : ViewModel() {

    private val _verifyUserResponse = MutableLiveData<Resource<VerifyUserData>>()
    val verifyUserResponse: LiveData<Resource<VerifyUserData>> get() = _verifyUserResponse

    private val _loginResponse = MutableLiveData<Resource<LoginData>>()
    val loginResponse: LiveData<Resource<LoginData>> get() = _loginResponse

    private val _authCookiesResponse = MutableLiveData<Resource<JsonElement>>()
    val authCookiesResponse: LiveData<Resource<JsonElement>> get() = _authCookiesResponse

    fun verifyUser(email: String) = viewModelScope.launch {
        _verifyUserResponse.value = repository.verifyUser(email)
    }

    fun login(email: String, password: String) = viewModelScope.launch {
        _loginResponse.value = repository.login(email, password)
    }

    /**
     * auth is passed on unchanged together with the URL, and the response is kept as a raw
     * JsonElement.
     */
    fun getUserAuthCookies(url: String, auth: String) = viewModelScope.launch {
        _authCookiesResponse.value = repository.getUserAuthCookies(url, auth)
    }
}
