/*
 * Checks the pages list and the terms web page. The first test compares what the list shows with
 * byTitle before and after scrolling to the end. The second checks the timeout with the server
 * stopped. The third opens the terms page from a url notification twice, closed once by its Back
 * control and once by the system back.
 */
package app.checkout

import app.callbacks.loadedUrl
import app.callbacks.tapNotification
import host.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * The order ignores letter case, which puts "shipping" between "Returns" and "Size guide".
     * Twelve titles at ten a load means the second load brings the last two.
     */
    private val byTitle = listOf("About us", "Care guide", "Contact", "FAQ", "Gift cards", "Our team",
        "Privacy policy", "Returns", "shipping", "Size guide", "Terms & conditions", "Workshop")

    /** Home's pages section, "View all" (the last section's): ten pages a load, in title order. */
    @Test fun pagesListInTitleOrderLoadsMoreWhenScrolledAndOpensAPage() = App().use { app ->
        val screen = app.start().waitFor("About the shop")
        screen.tap("View all").waitFor("Care guide")
        assertTrue(screen.topFragment() is PageListComposeFragment)
        val first = screen.listTexts()
        // The first load must be a prefix of byTitle and the scrolled list a suffix, whatever
        // sizes the list shows.
        assertEquals(byTitle.take(first.size), first)
        val last = screen.scrollToEnd().listTexts()
        assertEquals(byTitle.takeLast(last.size), last)
        screen.tap("Workshop").waitFor("Open on Saturdays.")
        assertTrue(screen.topFragment() is PageDetailsFragment)
    }

    @Test fun pagesListShowsTheTimeoutWithTheServerStopped() = App().use { app ->
        val screen = app.start().waitFor("About the shop")
        app.server.stop()
        screen.tap("View all").waitFor("Timed out")
        assertTrue(screen.shows("Retry"))
    }

    /** A notification naming a web address opens the terms page, with "http://" before a bare host. */
    @Test fun termsPageLoadsItsUrlAndClosesOnBack() = App().use { app ->
        val screen = app.start().waitFor("About the shop")
        // The scheme is dropped, so the notification carries a bare host and path.
        val page = app.url.removePrefix("http://") + "/page/24"
        for (close in listOf({ screen.tap("Back") }, { screen.back() })) {
            tapNotification("""{"type":"url","url":"$page"}""")
            val terms = screen.settle().topFragment()
            assertTrue(terms is TermsWebViewFragment)
            assertTrue(screen.shows("Terms & Conditions"))
            assertEquals("http://$page", loadedUrl(terms!!.requireView()))
            close()
            assertTrue(screen.topFragment() is HomeFragment)
        }
    }
}
