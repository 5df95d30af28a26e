/*
 * Collects the view model's list state flow into a ProductListCollector built from that view
 * model.
 */
package app.checkout

import viewmodel.ProductListViewModel

class FlowCollectingContinuation(private val stateHost: ProductListViewModel) {

    suspend fun collect() {
        stateHost.listState.stateFlow.collect(ProductListCollector(stateHost, 1))
    }
}
