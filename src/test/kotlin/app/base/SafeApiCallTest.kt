/*
 * Checks that network calls wrapped by safeApiCall come back as Resource.Failure values instead of
 * thrown exceptions. An HTTP error keeps its status code and parsed error body. A thrown timeout
 * gives a failure whose first flag is true, and a refused connection gives one whose first flag is
 * false. Cancellation is not swallowed into a Failure.
 */
package app.base

import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.RemoteDataSource
import com.lanlazo.app.network.Resource
import host.App
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.DefaultErrorRepository
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class SafeApiCallTest {
    @Test fun failuresComeBackAsResources() = App().use { app ->
        val repository = DefaultErrorRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
        val http = runBlocking { repository.getDefaultData("${app.url}/api/nothing") } as Resource.Failure
        assertEquals(404, http.errorCode)
        assertEquals("No route was found matching the URL and request method.", http.errorBody?.message)
        assertEquals(Resource.Failure(true, null, null), runBlocking { safeApiCall { throw SocketTimeoutException() } })
        app.server.stop()
        // With the server stopped, the connection is refused, and the result carries false where
        // the timeout above carried true.
        assertEquals(Resource.Failure(false, null, null), runBlocking { repository.getDefaultData("${app.url}/api/default") })
        // A cancelled caller stops where it waits: the cancellation is no Failure to carry on with.
        var carriedOn = false
        // yield lets the launched child run and suspend inside awaitCancellation before
        // cancelAndJoin. Without it, the child could be cancelled before it started, and the
        // assertion below would prove nothing.
        runBlocking { launch { safeApiCall { awaitCancellation() }; carriedOn = true }.also { yield() }.cancelAndJoin() }
        assertFalse(carriedOn)
    }
}
