/*
 * A two-string lambda can stand in, and operator invoke allows plain call syntax.
 */
package app.checkout

/** Told which blog category was tapped: its id and name. */
fun interface BlogSelectedCallback {
    operator fun invoke(id: String, name: String)
}
