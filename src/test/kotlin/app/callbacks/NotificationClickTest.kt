/*
 * Drives notification taps end to end. tapNotification reaches into the OneSignal lifecycle
 * service by reflection, finds the registered click listeners and calls one with a built click
 * event. loadedUrl walks a view tree to read what its first WebView loaded. The test taps a
 * product notification, then a post notification, and checks which detail screen ends on top and
 * what address the post page loaded.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.checkout.PostDetailFragment
import app.checkout.ProductDetailsFragment
import com.onesignal.OneSignal
import com.onesignal.common.events.EventProducer
import com.onesignal.core.internal.time.impl.Time
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.internal.Notification
import com.onesignal.notifications.internal.NotificationClickEvent
import com.onesignal.notifications.internal.NotificationClickResult
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService
import host.App
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The push SDK's part of a tapped notification, as no push service reaches this machine: the click
 * listener the app registered last with OneSignal gets a click event whose extra data is [data].
 */
internal fun tapNotification(data: String) {
    val service = OneSignal.services.getService(INotificationLifecycleService::class.java)
    // Private SDK fields are read by reflection, so a renamed field makes this throw
    // NoSuchFieldException rather than fail an assertion.
    val clicks = service.javaClass.getDeclaredField("extOpenedCallback").apply { isAccessible = true }.get(service)
    @Suppress("UNCHECKED_CAST")
    val listeners = EventProducer::class.java.getDeclaredField("subscribers").apply { isAccessible = true }
        .get(clicks) as List<INotificationClickListener>
    // The inner object is turned into a string before it is put under "custom". The payload
    // therefore carries serialized JSON, with [data] parsed and nested under "a".
    val payload = JSONObject().put("custom", JSONObject().put("i", "n-1").put("a", JSONObject(data)).toString())
    // last() picks the most recently subscribed listener. With none registered it throws
    // NoSuchElementException.
    listeners.last().onClick(NotificationClickEvent(Notification(payload, Time()), NotificationClickResult(null, null)))
}

/** The address the first web view under [view] last loaded. */
internal fun loadedUrl(view: View): String? = when (view) {
    is WebView -> shadowOf(view).lastLoadedUrl
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { loadedUrl(view.getChildAt(it)) }
    else -> null
}

@RunWith(RobolectricTestRunner::class)
class NotificationClickTest {
    @Test fun aTappedNotificationOpensTheProductOrPostItNames() = App().use { app ->
        val screen = app.start().waitFor("About the shop")
        tapNotification("""{"type":"product","id":"11"}""")
        // Product id 11 opens the details screen whose text includes "Linen Shirt".
        screen.waitFor("Linen Shirt")
        assertTrue(screen.topFragment() is ProductDetailsFragment)

        tapNotification("""{"type":"post","id":"5"}""")
        val post = screen.settle().topFragment()
        assertTrue(post is PostDetailFragment)
        // The post page shows its content in a WebView, so the check is the address it loaded,
        // built from the notification's id 5.
        assertEquals("${app.url}/post/5", loadedUrl(post!!.requireView()))
    }
}
