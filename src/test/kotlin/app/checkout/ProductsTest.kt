/*
 * Tests the product list, category filter, product details with variations and gallery, reviews
 * and the wishlist. product reads the top fragment as the details screen so a test can inspect its
 * photo adapter. Each test starts from Shop and moves on through taps on labels and view id names.
 */
package app.checkout

import android.view.View
import host.App
import host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// A tall screen shows the whole list, as a user would see it by scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ProductsTest {
    private fun Screen.product() = topFragment() as ProductDetailsFragment

    @Test fun listShowsPricesAndLoadsTheSecondPage() = App().use { app ->
        val screen = app.start().tap("Shop")
        // One text joins the price and its stock with a middle dot. A sale item shows two prices,
        // the higher first.
        assertTrue(screen.shows("\$20.00  ·  20 in stock"))
        assertTrue(screen.shows("\$80.00  \$60.00"))
        // 21 products, 20 a page: the oldest comes with the second page.
        assertTrue(screen.texts().contains("Sticker A"))
    }

    /**
     * With the product settings removed from the server's configuration, the list must still show
     * prices.
     */
    @Test fun listShowsWithoutProductSettings() = App().use { app ->
        app.server.setDefault("theme.app_settings.product_settings", null)
        assertTrue(app.start().tap("Shop").shows("\$80.00  \$60.00"))
    }

    @Test fun filterNarrowsTheListToACategory() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Filter").tap("Clothing").tap("Apply")
        assertTrue(screen.topFragment() is ProductListFragment)
        assertTrue(screen.shows("Linen Shirt"))
        assertFalse(screen.shows("Tote Bag"))
    }

    @Test fun productShowsPhotosVariationRelatedProductsAndGallery() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Wool Beanie")
        // Photo file names in adapter order, so the photo in front comes first.
        val photos = { screen.product().adapter.photos.map { it.src.substringAfterLast('/') } }
        // The default variation is chosen at once; its photo goes in front of the product's.
        assertTrue(screen.texts().contains("4 in stock"))
        assertEquals(listOf("beanie-red.png", "beanie.png"), photos())
        assertTrue(screen.shows("Linen Shirt\n\$40.00"))
        // Choosing Blue switches the stock text and puts that variation's photo first.
        screen.tap("Blue")
        assertTrue(screen.texts().contains("Out of stock"))
        assertEquals(listOf("beanie-blue.png", "beanie.png"), photos())
        // Tapping the main image opens the gallery, which lists both photos.
        screen.tap("ivProduct")
        val gallery = screen.topFragment() as GalleryFragment
        assertEquals(View.VISIBLE, gallery.binding.rvAllProductImages.visibility)
        assertEquals(2, gallery.binding.rvAllProductImages.adapter!!.itemCount)
        screen.tap("Close")
        assertTrue(screen.topFragment() is ProductDetailsFragment)
    }

    @Test fun reviewIsCountedAndAnEmptyOneRefused() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Linen Shirt").tap("Customer reviews (2)")
        assertTrue(screen.shows("Fits well."))
        screen.tap("Submit review")
        assertEquals("Please choose a rating.", ShadowToast.getTextOfLatestToast())
        // Checks run in order: rating first, then the review text.
        screen.tap("4 stars").tap("Submit review")
        assertEquals("Please write your review.", ShadowToast.getTextOfLatestToast())
        screen.type("Your review", "Soft and cool.").tap("Submit review")
        assertTrue(screen.topFragment() is ProductDetailsFragment)
        // The count in the label goes from 2 to 3 once the review is accepted.
        assertTrue(screen.shows("Customer reviews (3)"))
    }

    @Test fun wishlistNeedsLoginThenListsTheProduct() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Tote Bag").tap("clWishlist")
        assertEquals("Log in to keep a wishlist.", ShadowToast.getTextOfLatestToast())
        screen.logInFromAccount()
        // back() leaves the product, and the Wishlist tab then lists it.
        screen.tap("Shop").tap("Tote Bag").tap("clWishlist").back().tap("Wishlist")
        assertTrue(screen.topFragment() is WishListFragment)
        assertTrue(screen.shows("Tote Bag"))
        // A wishlisted product's line adds a heart after its stock text.
        assertTrue(screen.shows("20 in stock  ·  \u2665"))
    }
}
