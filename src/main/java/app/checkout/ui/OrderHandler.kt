package app.checkout.ui

import com.lanlazo.app.network.models.order.CreateOrderResponse
import kotlinx.coroutines.CoroutineScope
import viewmodel.PaymentsViewModel

/**
 * One order to place: [body] is the order as the store API takes it. [callback] gets the order,
 * true when it has just been created, and [flag].
 */
class OrderHandler(
    val scope: CoroutineScope,
    val viewModel: PaymentsViewModel,
    val auth: String?,
    val body: Map<String, Any?>,
    val callback: (CreateOrderResponse, Boolean, Boolean) -> Unit,
    val flag: Boolean,
)
