/*
 * Wraps one billing submit as a suspend function of a CoroutineScope so it can be handed to a
 * launch; the scope itself is not used.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the billing form's addresses to the profile; the view model publishes the answer. */
class BillingSubmitRoutine(
    private val viewModel: BillingViewModel,
    private val apiUrl: String,
    private val token: String,
    private val params: HashMap<String, Any?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs on the caller's coroutine, and the answer arrives in profileResponse.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.submitProfile(apiUrl, token, params)
}
