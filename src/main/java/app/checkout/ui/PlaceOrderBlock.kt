/*
 * A suspend block for launch that places the handler's order through its view model.
 */
package app.checkout.ui

import com.lanlazo.app.network.Resource
import kotlinx.coroutines.CoroutineScope

/** Creates the handler's order on the server; the created order goes to its callback. */
class PlaceOrderBlock(private val handler: OrderHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = handler.viewModel.createOrder(handler.auth, handler.body)
        // Only a success reaches the callback, always with true for just created.
        if (result is Resource.Success) handler.callback(result.value, true, handler.flag)
    }
}
