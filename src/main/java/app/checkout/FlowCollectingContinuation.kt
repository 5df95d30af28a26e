package app.checkout

class FlowCollectingContinuation(private val stateHost: ProductListViewModel) {

    suspend fun collect() {
        // Suspends while collection runs. Cancelling the caller's coroutine stops it.
        stateHost.getListState().stateFlow.collect(ProductListCollector(stateHost, 1))
    }
}
