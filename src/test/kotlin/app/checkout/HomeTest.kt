/*
 * Tests the home dashboard and the post features reached from it: banners, categories, recent
 * posts, category post lists, post pages in a WebView, bookmarks, and the timeout with retry. find
 * collects every view of a type in a subtree. viewAll uses it to click the "View all" that shares
 * a parent with a section title. serverBookmarks asks the server directly with the stored login's
 * token, so bookmark changes are checked where they are kept, not just on screen.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.network.ApiData
import host.App
import host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Depth first and including [v] itself, so views come back in layout order, each parent before
     * its children.
     */
    private fun <T : View> find(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList())

    /** Taps "View all" beside the dashboard section headed [title]. */
    private fun Screen.viewAll(title: String): Screen {
        // The title's parent is taken as the section header, so the title and its "View all" must
        // be siblings. A missing title throws.
        val header = find(activity.window.decorView, TextView::class.java).first { it.text == title }.parent as ViewGroup
        find(header, TextView::class.java).first { it.text == "View all" }.performClick()
        return settle()
    }

    @Test fun homeShowsBannersCategoriesAndRecentPosts() = App().use { app ->
        val screen = app.start().waitFor("Recent posts")
        // The banner list is the only horizontal RecyclerView; single fails if there are none or
        // more than one.
        val banners = find(screen.activity.window.decorView, RecyclerView::class.java)
            .single { (it.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL }
        assertEquals(2, banners.adapter!!.itemCount)
        // One banner fills the width: the second shows once scrolled to (and its post under Recent posts).
        banners.scrollToPosition(1)
        // Two matches: one in the scrolled-to banner and one under Recent posts.
        assertEquals(2, screen.settle().texts().count { it == "How to wash linen" })
        listOf("Featured stories", "Browse the blog", "News", "Guides", "Free shipping over 50", "Our new store in London")
            .forEach { assertTrue(it, screen.shows(it)) }
    }

    @Test fun aCategoryOpensItsPostsAndAPostItsPage() = App().use { app ->
        val screen = app.start().waitFor("Recent posts").viewAll("Browse the blog").tap("Guides").waitFor("Caring for leather")
        // The expected texts are the title, the Bookmarks link, then each post followed by its
        // Bookmark control.
        assertEquals(listOf("Guides", "Bookmarks", "How to wash linen", "Bookmark", "Caring for leather", "Bookmark",
            "Picking the right size", "Bookmark"), screen.topTexts())
        screen.tap("Caring for leather")
        assertTrue(screen.topFragment() is PostDetailFragment)
        val web = find(screen.topFragment()!!.requireView(), WebView::class.java).single()
        // Post 5's page address is what the detail screen's single WebView loaded.
        assertEquals("${app.url}/post/5", shadowOf(web).lastLoadedUrl)
    }

    /** The bookmarks the server keeps for the logged-in user. */
    private fun serverBookmarks(app: App): String {
        val login = ApiData.getInstance().getLoginData(app.screen.activity)!!
        // The Authorization header joins the stored token type and access token with a space.
        return (URL("${app.url}/api/user/bookmarks").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "${login.token_type} ${login.access_token}") }
            .inputStream.reader().readText()
    }

    @Test fun aBookmarkShowsInTheBookmarksAndCanBeRemoved() = App().use { app ->
        val screen = app.start().waitFor("Recent posts").logInFromAccount().waitFor("Logout")
        screen.tap("Home").tap("News").waitFor("Our new store in London").tap("Bookmark")
        assertTrue(screen.topTexts().contains("Bookmarked"))
        // The server now holds post id 3 for this user.
        assertEquals("""{"ams_bookmarks":[3]}""", serverBookmarks(app))
        screen.tap("Bookmarks").waitFor("Remove bookmark")
        assertEquals(listOf("Bookmarks", "Remove selected", "Our new store in London", "Bookmarked", "Select", "Remove bookmark"),
            screen.topTexts())
        // Select marks the post, and Remove selected deletes it both on screen and on the server.
        screen.tap("Select").tap("Remove selected")
        assertEquals(listOf("Bookmarks", "Remove selected"), screen.topTexts())
        assertEquals("""{"ams_bookmarks":[]}""", serverBookmarks(app))
        // Back on the posts, the mark is gone too.
        assertFalse(screen.back().topTexts().contains("Bookmarked"))
    }

    @Test fun aFailedLoadShowsTheTimeoutAndRetryLoadsAgain() = App().use { app ->
        val screen = app.start().waitFor("Recent posts")
        // With the server stopped, the next load fails, and the categories screen shows Timed out
        // and Retry.
        app.server.stop()
        screen.viewAll("Browse the blog")
        assertEquals(listOf("Categories", "Timed out", "Retry"), screen.topTexts())
        // The server is back on its port: Retry loads the categories.
        val again = StandInServer(URL(app.url).port).also { it.start() }
        try {
            assertEquals(listOf("Categories", "News", "Guides"), screen.tap("Retry").waitFor("Guides").topTexts())
        } finally { again.stop() }
    }
}
