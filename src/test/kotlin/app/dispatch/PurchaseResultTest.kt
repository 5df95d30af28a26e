/*
 * Checks that CallbackDispatcher, given billing results through onPurchasesUpdated, reaches the
 * product screen held in BaseApplication.purchaseCallback and shows one toast per outcome. The
 * test opens a product screen, sets it as the callback by hand, and then calls the listener
 * directly with BillingResult and Purchase objects it builds itself. Toasts are read through
 * ShadowToast and the acknowledge attempts through ShadowLog's "MultiCallback" tag.
 */
package app.dispatch

import app.checkout.ProductDetailsFragment
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanlazo.app.BaseApplication
import host.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class PurchaseResultTest {
    /**
     * Builds a Purchase from its JSON form with an empty signature; acknowledged decides whether
     * the dispatcher has to acknowledge it.
     */
    private fun purchase(token: String, acknowledged: Boolean) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.lanlazo.app","productId":"16","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":$acknowledged}""", "")

    /**
     * A BillingResult that carries only a response code.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test fun theProductScreenHearsEachPurchaseResult() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Tote Bag")
        val application = RuntimeEnvironment.getApplication() as BaseApplication
        // As launchBillingFlow does: the product screen waits for the result.
        application.purchaseCallback = WeakReference(screen.topFragment() as ProductDetailsFragment)
        val listener = CallbackDispatcher(application, 0)
        // The count taken beforehand means only toasts raised by this test are counted.
        val toasts = ShadowToast.shownToastCount()

        listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase("new", false), purchase("old", true)))
        screen.settle()
        // One OK call carrying two purchases raises the toast count by two.
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals("Purchase complete", ShadowToast.getTextOfLatestToast())
        // Only the unacknowledged purchase is acknowledged; the real client, never connected, answers -1.
        assertEquals(listOf("acknowledge: ${BillingResponseCode.SERVICE_DISCONNECTED}"),
            ShadowLog.getLogsForTag("MultiCallback").map { it.msg.substringBefore(" Service") })

        // Failure codes come with a null purchase list, and each code maps to the toast text the
        // user should see.
        mapOf(BillingResponseCode.USER_CANCELED to "Purchase failed", BillingResponseCode.ERROR to "Purchase failed",
            BillingResponseCode.BILLING_UNAVAILABLE to "Google Play billing is unavailable").forEach { (code, text) ->
            listener.onPurchasesUpdated(result(code), null)
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
    }
}
