/*
 * Runs checkout from the cart to a placed order. checkoutWithTwoLines logs in, fills the cart and
 * opens billing, optionally with a coupon and reward points. pay posts the payment form straight
 * to the payment URL from the fragment's arguments. It then advances the main looper so the
 * screen's status check sees the result. One test follows a cash-on-delivery order with taxes on
 * through to My Orders; the other follows a declined card.
 */
package app.checkout

import android.os.Looper
import com.lanlazo.app.network.ApiData
import host.App
import host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /** Logged in as jo through the app, the Tote Bag and the Gift Card put in the cart ([discounted]: with save10 and jo's points), the checkout opened. */
    private fun App.checkoutWithTwoLines(discounted: Boolean = false): Screen {
        val s = start().logInFromAccount().tap("Shop")
        listOf("Tote Bag", "Gift Card").forEach { s.tap(it).tap("btnAddToCart").back() }
        s.tap("Cart")
        if (discounted) s.tap("Apply coupon").type("etCouponCode", "save10").tap("Apply").tap("Redeem reward points")
        return s.tap("btnCheckout").waitFor("Billing details")
    }

    /** The payment screen's order: its payment page is posted as that page's form does, then the screen's next status check runs. */
    private fun Screen.pay(method: String): Long {
        val args = topFragment()!!.requireArguments()
        val page = URL(args.getString("payment_url")).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 answering the form post can be checked itself.
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("payment_method=$method".toByteArray()) }
        assertEquals(302, page.responseCode)
        // Moves the main looper's clock six seconds forward so a status check scheduled within
        // that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        settle()
        // Read from the arguments captured before the post, so the returned id is the order this
        // payment screen was opened for.
        return args.getLong("order_id")
    }

    @Test
    fun codOrderWithCouponAndPointsFromTheCartToMyOrders() = App().use { app ->
        app.server.setSetting("woocommerce_calc_taxes", "yes").setSetting("woocommerce_tax_display_cart", "incl")
        val s = app.checkoutWithTwoLines(discounted = true)
        s.type("Email", "jo@bad").tap("Save")
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast())
        s.type("Email", "jo.lane@example.com").tap("Save")
        // Save writes through to the stored profile, read back here through ApiData.
        assertEquals("jo.lane@example.com", ApiData.getInstance().getUserProfileData(s.activity)?.billing?.email)

        s.type("Address", "2 Harbor Rd").tap("Save")
        assertEquals("2 Harbor Rd", ApiData.getInstance().getUserProfileData(s.activity)?.shipping?.address_1)
        assertTrue(s.shows("Flat rate  $5.50")) // 5.00 and 10% tax, as the store shows cart prices
        s.tap("Flat rate").tap("Continue")
        assertTrue(s.shows("Ships to 2 Harbor Rd, San Jose") && s.shows("Flat rate $5.50"))
        val total = "Total: $41.00" // 45.00 less 10% and 5.00 of points, then 5.00 shipping and its 0.50 tax
        assertTrue(s.shows(total))

        // Place order opens the payment screen, and pay returns its order id for the My Orders
        // check.
        val order = s.tap("Place order").pay("cod")
        // amsButton refuses to go on while a required field is empty, and its toast names the
        // missing field.
        s.tap("amsButton")
        assertEquals("Please fill Delivery date", ShadowToast.getTextOfLatestToast())
        s.tap("Delivery date").tap("OK") // the date picker's OK
        // Two taps leave the box unchecked again, so the terms are reported missing.
        s.tap("I accept the terms").tap("I accept the terms").tap("amsButton") // checked, then unchecked
        assertEquals("Please fill I accept the terms", ShadowToast.getTextOfLatestToast())
        s.tap("I accept the terms").tap("amsButton")
        assertTrue(s.shows("Thank you! Your order has been placed."))

        s.tap("btnMyOrders").tap("Order #$order")
        assertTrue(s.shows("Order details"))
        assertTrue(s.shows("Tote Bag × 1") && s.shows("Gift Card × 1"))
        assertTrue(s.shows(total))
        // The order took jo's points: redeeming again finds none left.
        s.tap("Shop").tap("Tote Bag").tap("btnAddToCart").back().tap("Cart").tap("Redeem reward points")
        assertEquals("You have no reward points to redeem.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun declinedPaymentShowsTheFailure() = App().use { app ->
        val s = app.checkoutWithTwoLines().tap("Save").tap("Save").tap("Flat rate").tap("Continue").tap("Place order")
        // Paying by "card" makes the payment fail, which the status check then shows.
        s.pay("card")
        assertTrue(s.shows("The payment failed."))
    }
}
