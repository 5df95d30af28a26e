/*
 * A single test used as a runnable entry point. It starts App, prints each settled screen's
 * describe() and writes target/screen-N.png, then runs the steps in order and shows the screen
 * after each one. NATIVE graphics mode lets drawing produce real pixels for the PNGs. For example,
 * -Dsteps="tap:Shop|back" prints screen 0, taps Shop and prints screen 1, then presses back and
 * prints screen 2.
 */
package host

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        App().use { app ->
            println("stand-in server: ${app.url}")
            val screen = app.start()
            var n = 0
            // n++ runs after the header uses n, so each PNG's number matches its printed screen
            // number.
            fun show() { println("---- screen ${n}\n" + screen.settle().describe()); screen.png(File("target/screen-${n++}.png")) }
            show()
            // A missing property gives an empty string, and blank steps are dropped, so no steps
            // just shows the first screen.
            System.getProperty("steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                println(">> $step")
                when {
                    step == "back" -> screen.back()
                    step.startsWith("tap:") -> screen.tap(step.removePrefix("tap:"))
                    // limit = 2 lets the typed text contain '='; a step with no '=' types an empty
                    // string.
                    step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                    else -> error("unknown step $step")
                }
                show()
            }
        }
    }
}
