/*
 * Passes the readiness flag straight to the callback, and every kind forwards it the same way.
 */
package app.language

import app.callbacks.ActivityCallbackLambda

/** Hands the language model's readiness on to the startup callback. */
internal class LanguageCallbackAdapter(private val callback: ActivityCallbackLambda, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        callback.invoke(ready)
    }
}
