/*
 * As a fun interface, a lambda taking the tapped Value can stand in.
 */
package app.checkout

import com.lanlazo.app.network.models.asyncDashboard.Value

/** Told which post (a blog banner) was tapped. */
fun interface BlogSelectListener {
    operator fun invoke(post: Value)
}
