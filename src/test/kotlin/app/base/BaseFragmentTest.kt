/*
 * Runs the whole app under Robolectric through App and drives it like a user, by visible text. One
 * test fakes losing and regaining the network through the shadow connectivity manager's registered
 * callbacks, and checks that the shop screen swaps its products for the timed-out state and back.
 * The other checks back navigation from a post to home, from a tab to home, and finally out of the
 * activity.
 */
package app.base

import android.net.ConnectivityManager
import app.checkout.HomeFragment
import app.checkout.PostDetailFragment
import host.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    @Test fun lostAndRegainedNetworkReachTheScreen() = App().use { app ->
        val screen = app.start().waitFor("Recent posts").tap("Shop")
        assertTrue(screen.shows("Tote Bag"))
        val callbacks = shadowOf(screen.activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Any Network instance works, since every registered callback receives the same one.
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        assertTrue(screen.settle().describe(), screen.shows("Timed out") && !screen.shows("Tote Bag"))
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(screen.settle().describe(), screen.shows("Tote Bag"))
    }

    @Test fun backGoesHomeLeavesATabThenExits() = App().use { app ->
        val screen = app.start().waitFor("Recent posts").tap("Free shipping over 50")
        assertTrue(screen.describe(), screen.topFragment() is PostDetailFragment)
        screen.back()
        assertTrue(screen.describe(), screen.topFragment() is HomeFragment)
        screen.tap("Shop").back()
        assertTrue(screen.describe(), screen.topFragment() is HomeFragment)
        screen.back()
        assertTrue(screen.activity.isFinishing)
    }
}
