/*
 * Tests the cart screen: line display, subtotal, quantity limits, removal dialogs, coupons, reward
 * points and lines dropped when stock runs out. addToCart opens each product from the Shop and
 * adds it, and tapInLine finds a cart row by its product name and clicks a control inside it.
 * total reads the subtotal text. otherShopperBuys posts an order straight to the server, so stock
 * changes without the app knowing.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.R
import host.App
import host.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class CartTest {

    /** From the shop, each product's screen and its "Add to cart", then the Cart tab. */
    private fun Screen.addToCart(vararg products: String): Screen {
        tap("Shop")
        products.forEach { tap(it).tap("btnAddToCart").back() }
        return tap("Cart")
    }

    /** Taps the view [id] in the cart line of [product]. */
    private fun Screen.tapInLine(product: String, id: Int): Screen {
        // Walks the whole view tree depth first and collects each view whose id is the cart row
        // layout, without looking inside a match.
        fun rows(v: View): List<View> = if (v.id == R.id.cartRowLayout) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } }.orEmpty()
        // first throws NoSuchElementException when no row shows that product, failing the test at
        // this step.
        rows(activity.window.decorView).first { it.findViewById<TextView>(R.id.cartPageProductListProductName).text == product }
            .findViewById<View>(id).performClick()
        return settle()
    }

    private fun Screen.total() = activity.findViewById<TextView>(R.id.tvSubtotalAmount).text.toString()

    /** Another shopper's order, which takes the stock. */
    private fun App.otherShopperBuys(productId: Int, quantity: Int) {
        // A plain HTTP request outside the app, so the app learns of the lost stock only on its
        // next load.
        val c = URL("$url/wp-json/wc/v3/orders").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"line_items":[{"product_id":$productId,"quantity":$quantity}]}""".toByteArray()) }
        // 201 shows the server accepted the order and took the stock.
        assertEquals(201, c.responseCode)
    }

    @Test fun linesShowWithTheirTotalAndQuantitiesStopAtTheStock() = App().use { app ->
        app.otherShopperBuys(16, 18) // two Tote Bags left
        val screen = app.start().addToCart("Tote Bag", "Gift Card")
        assertTrue(screen.shows("Tote Bag") && screen.shows("Gift Card"))
        // $20.00 for the Tote Bag plus $25.00 for the Gift Card gives $45.00.
        assertEquals("$45.00", screen.total())
        screen.tapInLine("Tote Bag", R.id.cartPageProductListProductAdd)
        // A second Tote Bag adds $20.00: 45 + 20 = 65.
        assertEquals("$65.00", screen.total())
        screen.tapInLine("Tote Bag", R.id.cartPageProductListProductAdd) // at the stock
        screen.tapInLine("Gift Card", R.id.cartPageProductListProductAdd) // sold individually
        // Neither tap above changed the total: the bag is at its stock of 2 and the gift card
        // stays at one.
        assertEquals("$65.00", screen.total())
        // Minus at quantity 2 lowers the line by one without asking, back to 45.
        screen.tapInLine("Tote Bag", R.id.cartPageProductListProductMinus)
        assertEquals("$45.00", screen.total())
    }

    @Test fun removingALineAsksFirst() = App().use { app ->
        val screen = app.start().addToCart("Tote Bag", "Gift Card")
        screen.tapInLine("Tote Bag", R.id.cartPageProductListProductMinus) // at 1: asks to remove
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to remove this item from your cart?", dialog.findViewById<TextView>(R.id.tvAlertSubTitle).text)
        // keep_shopping_button closes the dialog and keeps the line, so the total stays $45.00.
        dialog.findViewById<View>(R.id.keep_shopping_button).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("$45.00", screen.settle().total())
        screen.tapInLine("Tote Bag", R.id.cartPageProductListProductDelete)
        // go_to_cart_button confirms the removal, leaving only the $25.00 Gift Card.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.go_to_cart_button).performClick()
        screen.settle()
        assertFalse(screen.shows("Tote Bag"))
        assertEquals("$25.00", screen.total())
    }

    @Test fun aReusedRowShowsTheAttributesOfItsNewLine() = App().use { app ->
        val screen = app.start().addToCart("Tote Bag", "Wool Beanie")
        assertTrue(screen.shows("Red"))
        // A scrolled list binds the row that showed a line without attributes to another line.
        val list = screen.activity.findViewById<RecyclerView>(R.id.rvCartProducts)
        // Rebinding the first row's holder to the second line acts like a scrolled list. If the
        // row kept the state of its old line, "Red" would show once instead of twice.
        list.adapter!!.bindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 1)
        assertEquals(2, screen.settle().texts().count { it == "Red" })
    }

    @Test fun aValidCouponLowersTheTotalAndAnUnknownOneIsRefused() = App().use { app ->
        val screen = app.start().addToCart("Tote Bag", "Gift Card").tap("Apply coupon")
        screen.type("etCouponCode", "nosuchcode").tap("Apply")
        assertTrue(screen.shows("Coupon \"nosuchcode\" does not exist!"))
        screen.type("etCouponCode", "save10").tap("Apply")
        assertTrue(screen.shows("save10"))
        // save10 takes 10% off 45.00, which is -4.50 and leaves 40.50.
        assertTrue(screen.shows("-$4.50"))
        assertEquals("$40.50", screen.total())
        screen.tap("ivRemove")
        assertFalse(screen.shows("save10"))
        assertEquals("$45.00", screen.total())
    }

    /**
     * Points belong to an account, so the user logs in first. Here the redeemed points take $5.00
     * off: 45 - 5 = 40.
     */
    @Test fun rewardsApplyAndComeOff() = App().use { app ->
        val screen = app.start().logInFromAccount()
        screen.addToCart("Tote Bag", "Gift Card").tap("Redeem reward points")
        assertTrue(screen.shows("500 points applied"))
        assertEquals("$40.00", screen.total())
        screen.tap("ivRewardsCancel")
        assertEquals("$45.00", screen.total())
        // Points redeemed on the old cart come off when a quantity changes.
        screen.tap("Redeem reward points").tapInLine("Tote Bag", R.id.cartPageProductListProductAdd)
        assertFalse(screen.shows("points applied"))
        assertEquals("$65.00", screen.total())
    }

    @Test fun anOutOfStockLineIsRemovedBeforeCheckout() = App().use { app ->
        val screen = app.start().addToCart("Tote Bag", "Linen Shirt", "Gift Card")
        screen.tap("Home")
        // All 20 Tote Bags and 12 of product 11 are bought while the cart is not showing.
        app.otherShopperBuys(16, 20)
        app.otherShopperBuys(11, 12)
        screen.tap("Cart")
        // Reopening the cart drops both sold-out lines, leaving the $25.00 Gift Card, which the
        // checkout total then matches.
        assertFalse(screen.shows("Tote Bag") || screen.shows("Linen Shirt"))
        assertEquals("$25.00", screen.total())
        screen.tap("Proceed to checkout")
        assertTrue(screen.shows("Total: $25.00"))
    }
}
