/*
 * Sends a password-reset request for an email and exposes the result as read-only LiveData; each
 * call launches in viewModelScope and overwrites the last response.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.forgotPassword.ForgotPasswordData
import kotlinx.coroutines.launch
import repository.ForgotPasswordRepository

class ForgotPasswordViewModel(private val repository: ForgotPasswordRepository) : ViewModel() {

    private val _forgotPasswordResponse = MutableLiveData<Resource<ForgotPasswordData>>()
    /**
     * The getter hands out the mutable instance typed as LiveData, so screens cannot set it.
     */
    val forgotPasswordResponse: LiveData<Resource<ForgotPasswordData>> get() = _forgotPasswordResponse

    fun forgotPassword(email: String) = viewModelScope.launch {
        _forgotPasswordResponse.value = repository.forgotPassword(email)
    }
}
