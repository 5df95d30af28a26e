/*
 * Sends the profile and auth-cookie requests through one helper. The helper raises progress,
 * awaits the call, lowers progress, copies any failure's message to errorMessage and then
 * publishes the result to loadingState.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import kotlinx.coroutines.launch
import repository.AdditionalFieldRepository

class AdditionalFieldViewModel(private val repository: AdditionalFieldRepository) : ViewModel() {

    /** The number of cart lines, for the home badge. */
    val cartCount = MutableLiveData<Int>()
    /**
     * Set only from a Failure's errorBody message, which may itself be null.
     */
    val errorMessage = MutableLiveData<String?>()

    /** The last profile or auth-cookies answer. */
    val loadingState = MutableLiveData<Resource<*>>()
    /**
     * True for the span of each call.
     */
    val progress = MutableLiveData<Boolean>()

    fun getUserProfile(url: String, auth: String, params: MutableMap<String?, Any?>) = load { repository.getUserProfile(url, auth, params) }

    fun getUserAuthCookies(url: String, auth: String) = load { repository.getUserAuthCookies(url, auth) }

    /**
     * Progress is lowered and errorMessage is set before loadingState changes, so an observer
     * reacting to loadingState already sees both.
     */
    private fun load(call: suspend () -> Resource<*>) = viewModelScope.launch {
        progress.value = true
        val result = call()
        progress.value = false
        if (result is Resource.Failure) errorMessage.value = result.errorBody?.message
        loadingState.value = result
    }
}
