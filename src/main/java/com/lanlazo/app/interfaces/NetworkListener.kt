/*
 * Implementers take the loading action as a parameterless lambda and decide when it runs.
 */
package com.lanlazo.app.interfaces

/** A screen that loads its data once it is attached, and again when the network comes back. */
interface NetworkListener {
    fun whenAttached(action: () -> Unit)
}
