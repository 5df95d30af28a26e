/*
 * A shared no-argument callback whose call does nothing and returns Unit.
 */
package app.callbacks

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
