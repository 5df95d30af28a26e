/*
 * Collects integer screen states. Only for kind 1 does it copy each value into the view model's
 * screenState, which compose reads. Other kinds drop every value.
 */
package app.checkout

import kotlinx.coroutines.flow.FlowCollector
import viewmodel.ProductListViewModel

/** Follows the product list's state; kind 1 puts it on the screen. */
class ProductListCollector(private val stateHost: ProductListViewModel, private val kind: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (kind == 1) stateHost.screenState.intValue = value
    }
}
