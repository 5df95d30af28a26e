/*
 * Being a fun interface, it can be implemented by a lambda that takes the tapped Value.
 */
package app.checkout

import com.lanlazo.app.network.models.asyncDashboard.Value

/** Told which item of a list (a page, a recent post) was tapped. */
fun interface PageSelectionListener {
    operator fun invoke(item: Value)
}
