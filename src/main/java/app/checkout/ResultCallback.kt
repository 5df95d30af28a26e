/*
 * Passes a Boolean purchase-check outcome straight to the wrapped callback.
 */
package app.checkout

/**
 * Hands the outcome of a product's purchase check to the caller's callback: false when the product
 * is not bought through Google Play, so the screen carries on as usual. Kinds 2 and 5 hand it on
 * alike.
 */
class ResultCallback(private val callback: (Any?) -> Unit, private val kind: Int) {
    operator fun invoke(result: Boolean) = callback(result)
}
