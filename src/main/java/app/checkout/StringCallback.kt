/*
 * A single-method interface, so a lambda can be passed wherever a field reports its text.
 */
package app.checkout

/** Takes the text a form field was given (typed, picked or translated). */
fun interface StringCallback {
    operator fun invoke(value: String)
}
