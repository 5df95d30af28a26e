/*
 * Opens a product where Google Play is absent and checks three things: the real billing client
 * tried to set up, it reported billing unavailable, and no purchase began. Meanwhile the product
 * screen still shows its price and Add to cart.
 */
package app.checkout

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.lanlazo.app.BaseApplication
import host.App
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProductPurchaseTest {
    @Test fun aProductOpensUnpaidWhenGooglePlayIsAbsent() = App().use { app ->
        val screen = app.start().tap("Shop").tap("Tote Bag")
        assertTrue(screen.topFragment() is ProductDetailsFragment)
        assertTrue(screen.shows("\$20.00") && screen.shows("Add to cart"))
        // The product was asked of Google Play: the real client reported it unavailable, and no purchase began.
        val application = RuntimeEnvironment.getApplication() as BaseApplication
        // The application logs the setup result under its class tag, starting with the response
        // code, so the prefix match checks for BILLING_UNAVAILABLE.
        assertTrue(ShadowLog.getLogsForTag("BaseApplication").any { it.msg.startsWith("billing setup: ${BillingResponseCode.BILLING_UNAVAILABLE} ") })
        assertFalse(application.getBillingClient().isReady)
        assertNull(application.purchaseCallback)
    }
}
