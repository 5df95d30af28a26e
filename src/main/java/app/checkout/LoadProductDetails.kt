package app.checkout

import kotlinx.coroutines.CoroutineScope

/** A product without Google Play billing: its details load as usual, so the caller hears false. */
fun loadProductDetails(callback: (Any?) -> Unit): suspend CoroutineScope.() -> Unit = { callback(false) }
