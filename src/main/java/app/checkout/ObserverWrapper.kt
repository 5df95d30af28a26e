/*
 * Two small adapters. One is an Observer that hands every value to a function; the other is a
 * function that casts a value to a nullable Resource and passes it to the default-data screen's
 * callback.
 */
package app.checkout

import androidx.lifecycle.Observer
import com.lanlazo.app.network.Resource

/** An observer handing each value to [handler]. */
class ObserverWrapper(private val handler: (Any?) -> Unit, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = handler(value)
}

/** Hands the default-data result to the default-data screen's callback. */
class DefaultDataHandler(private val fragment: DefaultDataFragment, private val callback: DefaultDataCallback) : (Any?) -> Unit {
    /**
     * The cast throws for a non-null value that is not a Resource.
     */
    override fun invoke(value: Any?) = callback(value as Resource<*>?)
}
