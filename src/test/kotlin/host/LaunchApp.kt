package host

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the stand-in server on a free port, points the app at it, launches
 * the launcher activity as Android would and prints what each screen shows. Steps, from -Dsteps and
 * separated by '|': "tap:<text or id name>", "type:<id name>=<text>", "back".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val missing = listOf("standin.server.StandInServer" to "the stand-in server", "com.lanlazo.app.network.ApiInventory" to "the app's base URL setting")
            .filter { runCatching { Class.forName(it.first) }.isFailure }
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val launcher = intent?.component?.className?.let { n -> runCatching { Class.forName(n) }.getOrNull() }
        check(missing.isEmpty() && launcher != null) {
            "cannot start: missing " + (missing.map { it.second } + listOfNotNull(if (launcher == null) "the launcher activity" else null)).joinToString()
        }
        val server = Class.forName("standin.server.StandInServer").getConstructor(Int::class.java).newInstance(0)
        val url = server.javaClass.getMethod("start").invoke(server) as String
        System.setProperty("lanlazo.api.url", url) // read by ApiInventory
        println("stand-in server: $url")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(launcher as Class<out Activity>, intent).setup()
        var current: Activity = controller.get()
        val screen = Screen { current.let { a -> org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.let { next ->
            Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get().also { current = it } } ?: a } }
        var n = 0
        fun show() { screen.settle(); println("---- screen ${n}\n" + screen.describe()); screen.png(File("target/screen-${n++}.png")) }
        show()
        System.getProperty("steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println(">> $step")
            when {
                step == "back" -> screen.back()
                step.startsWith("tap:") -> screen.tap(step.removePrefix("tap:"))
                step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                else -> error("unknown step $step")
            }
            show()
        }
        server.javaClass.getMethod("stop").invoke(server)
    }
}
