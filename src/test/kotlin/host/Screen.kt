/*
 * Screen holds no activity itself; activityOf is asked on every call, so it follows the activity
 * App last built. Every action (tap, type, back) ends by settling, so calls chain and callers
 * always see a settled screen; scrollToEnd settles after each scroll. Reading starts from roots(),
 * the activity's decor view followed by dialog windows. views() collects the shown views
 * depth-first, and nodes() collects Compose semantics nodes from every ViewRootForTest among them.
 * texts, tap and type search those lists and prefer the last match, which is the one found latest
 * in that order.
 */
package host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The device's part for a run or a test: drives the main looper until the screen settles, reads what
 * the user sees (views and Compose nodes) and acts as the user's hand on it.
 */
class Screen(private val activityOf: () -> Activity) {
    val activity: Activity get() = activityOf()

    /** Runs the main looper (and its delayed tasks) until what the screen shows stops changing. */
    fun settle(maxMillis: Long = 15_000): Screen {
        // Example: six unchanged describe() results in a row are needed; the first round always
        // differs from "", so a screen that is already still returns after seven rounds of 200 ms
        // looper time and 60 ms real sleep.
        val end = System.currentTimeMillis() + maxMillis
        var last = ""
        var stable = 0
        while (System.currentTimeMillis() < end && stable < 6) {
            // idleFor advances the paused main looper's clock, so tasks delayed up to 200 ms run
            // in this round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The real sleep gives background threads, such as network calls, time to post their
            // results.
            Thread.sleep(60)
            // Nothing draws windows here; drawing them lets Compose measure what changed.
            roots().forEach { draw(it) }
            val now = describe()
            // Any change resets the count, so the six matches must come one after another.
            if (now == last) stable++ else { stable = 0; last = now }
        }
        return this
    }

    /** Logs in through Account -> Login as the stand-in server's customer. */
    fun logInFromAccount(password: String = "secret123"): Screen =
        tap("Account").tap("Login").type("Email", "jo@example.com").tap("Continue").type("Password", password).tap("Sign in")

    /** Settles until [text] shows, as a user waits out a screen that is still loading. */
    fun waitFor(text: String, maxMillis: Long = 30_000): Screen {
        val end = System.currentTimeMillis() + maxMillis
        // The time is checked only after a settle, which can take up to 15 seconds, so a wait can
        // run past maxMillis by one settle; failure throws with the screen's description.
        while (!settle().shows(text)) check(System.currentTimeMillis() < end) { "\"$text\" never showed on:\n${describe()}" }
        return this
    }

    private fun draw(root: View): Bitmap? = runCatching {
        // Sizes are raised to at least 1, since createBitmap rejects zero; any failure gives null.
        Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .also { root.draw(Canvas(it)) }
    }.getOrNull()

    private fun roots(): List<View> = listOf(activity.window.decorView) + dialogRoots()

    /**
     * Dialogs come from DialogFragments anywhere in the fragment tree plus those Robolectric saw
     * shown and still showing; distinct keeps a dialog found both ways once.
     */
    private fun dialogRoots(): List<View> = ((activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        .flatMap { all(it) }.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog } +
        ShadowDialog.getShownDialogs().filter { it.isShowing }).distinct().mapNotNull { it.window?.decorView }

    /**
     * The fragment followed by all of its descendants, depth-first.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    /** The fragment on top: the last visible one, looking into child fragment managers. */
    fun topFragment(): Fragment? {
        // Descends from the activity's manager into each top fragment's child manager and returns
        // the deepest visible one; null when the activity is not a FragmentActivity or nothing is
        // visible.
        var fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        var top: Fragment? = null
        while (true) {
            val f = fm.fragments.lastOrNull { it.isVisible } ?: return top
            top = f
            fm = f.childFragmentManager
        }
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and it is attached.
     */
    private fun visible(v: View): Boolean = v.isShown

    /**
     * An id of zero or less gives ""; an id with no resource entry makes getResourceEntryName
     * throw, which also gives "".
     */
    private fun idName(v: View): String = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""

    private fun views(v: View, out: MutableList<View>) {
        // Returning here skips the hidden view's whole subtree.
        if (!visible(v)) return
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
    }

    private fun nodes(roots: List<View> = roots()): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        roots.forEach { r ->
            val vs = mutableListOf<View>(); views(r, vs)
            // The unmerged tree keeps each node's own text apart, rather than merging children's
            // text into their parent.
            vs.filterIsInstance<ViewRootForTest>().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return out
    }

    /**
     * Example: a node with Text "Save" and ContentDescription "icon" gives "Save icon".
     */
    private fun nodeText(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    /** Every text the user sees: views' texts and hints, and Compose nodes' texts; only [within]'s, if given. */
    fun texts(within: View? = null): List<String> {
        val out = mutableListOf<String>()
        val roots = within?.let { listOf(it) } ?: roots()
        roots.forEach { r ->
            val vs = mutableListOf<View>(); views(r, vs)
            vs.filterIsInstance<TextView>().forEach { t ->
                t.text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
                // A hint counts only while its field is empty, which is when the user sees it.
                if (t is EditText && t.text.isNullOrEmpty()) t.hint?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
            }
        }
        nodes(roots).map { nodeText(it) }.filter { it.isNotBlank() }.forEach { out += it }
        return out
    }

    /** The texts of the screen on top, not of those left shown under it. */
    fun topTexts(): List<String> = texts(topFragment()?.view)

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    fun describe(): String = buildString {
        append("activity: ").append(activity.javaClass.name).append('\n')
        append("fragment: ").append(topFragment()?.javaClass?.name ?: "-").append('\n')
        texts().forEach { append("  ").append(it.replace('\n', ' ')).append('\n') }
    }

    /** Taps the visible view whose id name or text is [what], else the Compose node with that text. */
    fun tap(what: String): Screen {
        val vs = mutableListOf<View>(); roots().forEach { views(it, vs) }
        // Searched by id name first, then by exact TextView text, then by the hint of an empty
        // EditText; lastOrNull favours dialog views, since their roots come after the decor view.
        val v = vs.lastOrNull { idName(it) == what } ?: vs.lastOrNull { (it as? TextView)?.text?.toString() == what }
            ?: vs.lastOrNull { it is EditText && it.text.isNullOrEmpty() && it.hint?.toString() == what }
        if (v != null) {
            var c: View? = v
            // Climbs to the first clickable ancestor, as a touch on a label would reach its row;
            // the view itself is used when none is clickable.
            while (c != null && !c.isClickable) c = c.parent as? View
            (c ?: v).performClick()
        } else {
            // An exact text match wins over a substring match.
            val n = nodes().lastOrNull { nodeText(it) == what } ?: nodes().lastOrNull { nodeText(it).contains(what) }
                ?: error("nothing to tap named \"$what\" on:\n${describe()}")
            var c: SemanticsNode? = n
            // Climbs to the nearest node with OnClick; a null action makes the !! throw.
            while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
            (c ?: error("\"$what\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        }
        return settle()
    }

    /** Types into the view with id name [field], else into the Compose text field labelled [field]. */
    fun type(field: String, text: String): Screen {
        val vs = mutableListOf<View>(); roots().forEach { views(it, vs) }
        // The view path matches only an EditText by id name; the Compose path matches the field's
        // label text.
        val v = vs.lastOrNull { idName(it) == field && it is EditText } as EditText?
        if (v != null) v.setText(text) else {
            // A text field's label is a node under the field's own.
            fun text(n: SemanticsNode): String = nodeText(n) + n.children.joinToString("") { text(it) }
            // The field's text is its own text followed by that of all its descendants, so the
            // label inside it matches.
            val n = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && text(it).contains(field) }
                ?: error("no field \"$field\" on:\n${describe()}")
            // SetText replaces the whole content of the field.
            n.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        return settle()
    }

    /** The texts the list on top (the last scrollable Compose list) shows in its bounds, top to bottom. */
    fun listTexts(): List<String> {
        // An empty list is returned when no scrollable Compose node is on screen.
        val list = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: return emptyList()
        val shown = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { shown += n; n.children.forEach { walk(it) } }
        list.children.forEach { walk(it) }
        // A lazy list keeps rows scrolled away for reuse: only placed rows within its bounds show.
        return shown.filter { it.layoutInfo.isPlaced && it.boundsInRoot.overlaps(list.boundsInRoot) }
            .sortedBy { it.boundsInRoot.top }.map { nodeText(it) }.filter { it.isNotBlank() }
    }

    /** Scrolls the list on top to its end, as a finger would, letting what it loads come in. */
    fun scrollToEnd(): Screen {
        // Each pass scrolls 100000 px down to the current end, then settles so paging can append;
        // a list that loads more than three pages can still have more below.
        repeat(3) {
            val list = nodes().lastOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } ?: error("no list on:\n${describe()}")
            // The two arguments are x then y offsets.
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
            settle()
        }
        return this
    }

    /**
     * Activities that are not ComponentActivity fall back to Activity.onBackPressed.
     */
    fun back(): Screen {
        (activity as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
        return settle()
    }

    /** Saves a PNG of the screen where Robolectric's graphics can draw it. */
    fun png(file: File) {
        runCatching {
            // Only the activity window is drawn, not dialogs; a failed draw makes !! throw, which
            // runCatching catches and prints.
            val bmp = draw(activity.window.decorView)!!
            file.parentFile?.mkdirs()
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onFailure { println("(no PNG: ${it.message})") }
    }
}
