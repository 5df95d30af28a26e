/*
 * Adapts a Kotlin lambda to Runnable; run just invokes it.
 */
package app.tasks

/** Work a screen posts for later; it can be taken back before it runs. */
class DelayedRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
