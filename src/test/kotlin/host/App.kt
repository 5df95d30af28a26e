/*
 * Test harness that runs the app against a StandInServer started on a free port, with
 * ApiInventory's static base URLs pointed at it and AppDatabase.instance cleared. The activity
 * getter drains Robolectric's queue of started activities and builds each of the app's own, so
 * current follows whatever the app launched last. Screen reads the activity through that getter on
 * every call and always sees the newest one. start builds the first activity and settles until
 * starting() reports the launch is over or 30 seconds pass; close stops the server, so use App
 * inside use.
 */
package host

import android.app.Activity
import android.content.Intent
import app.checkout.DefaultDataFragment
import com.lanlazo.app.base.AppDatabase
import com.lanlazo.app.ui.activities.AnimationActivity
import com.lanlazo.app.network.ApiInventory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The app as a user meets it: the stand-in server on a free port, the app's base URL pointed at it,
 * and the launcher started as Android would, following each activity the app starts.
 */
class App(variant: String = System.getProperty("standin.variant") ?: "plain") : AutoCloseable {
    /**
     * Port 0 lets the server pick a free port; start returns the base URL built on it.
     */
    val server = StandInServer(0).variant(variant)
    val url: String = server.start()
    private var current: Activity? = null

    init {
        // The app's statics outlive one test in Robolectric's sandbox: point them at this run.
        ApiInventory.DEFAULT_BASE_URL_V2 = url
        // V1 and V2 take the URL with a trailing slash, while DEFAULT_BASE_URL_V2 takes it bare.
        ApiInventory.BASE_URL_V1 = "$url/"
        ApiInventory.BASE_URL_V2 = "$url/"
        ApiInventory.IS_BASE_V2_ENABLED = false
        AppDatabase.instance = null
    }

    /** The activity on top: the last one the app started. */
    val activity: Activity
        get() {
            val app = RuntimeEnvironment.getApplication()
            while (true) {
                // nextStartedActivity removes each intent from the queue, so each one is built
                // once; the loop ends when the queue is empty.
                val next = shadowOf(app).nextStartedActivity ?: break
                // Only the app's own screens: an intent for another app (a browser, settings) opens nothing here.
                if (next.component?.className?.startsWith(app.packageName) == true) current = build(next) else println("(not opened here: $next)")
            }
            // Throws only when no activity was ever built.
            return current ?: error("nothing started")
        }

    val screen = Screen { activity }

    private fun build(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Starts [cls] (the launcher by default) and lets the screen settle. */
    fun start(cls: Class<out Activity>? = null): Screen {
        val app = RuntimeEnvironment.getApplication()
        // With no class given, the manifest's launcher intent is used; !! fails when the package
        // has none.
        val intent = if (cls != null) Intent(app, cls) else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        current = build(intent)
        screen.settle()
        // The start loads the configuration in the background: wait until it has routed or shown its message.
        val end = System.currentTimeMillis() + 30_000
        // Each pass settles the screen again until starting() is false or the 30-second cap is
        // reached.
        while (System.currentTimeMillis() < end && starting()) screen.settle()
        return screen
    }

    /**
     * Still starting while the animation activity is up, or while DefaultDataFragment is on top
     * and shows no text yet; the error message ends the wait either way.
     */
    private fun starting(): Boolean = when {
        screen.shows("Something went wrong") -> false
        activity is AnimationActivity -> true
        else -> screen.topFragment() is DefaultDataFragment && screen.topTexts().isEmpty()
    }

    override fun close() {
        server.stop()
        // The next test class may open the database of its own sandbox.
        AppDatabase.instance = null
    }
}
