/*
 * Removes every cookie from the shared WebView cookie store when invoked.
 */
package tasks

import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** On reset, drops the session's web cookies (the stored auth cookies of web pages). */
class LogoutCleanupTask(private val label: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With a null callback nothing is told when the removal, which runs asynchronously, has
        // finished.
        CookieManager.getInstance().removeAllCookies(null)
    }
}
