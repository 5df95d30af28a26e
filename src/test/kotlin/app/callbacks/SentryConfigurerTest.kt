/*
 * Re-runs the application's onCreate under different product types and an environment system
 * property. It then checks the environment and DSN the Sentry hub ends up with. The first two
 * assertions read the state left by the application's own start. The loop changes both inputs and
 * restarts, and the finally block restores the defaults so later tests see the original
 * configuration.
 */
package app.callbacks

import com.lanlazo.app.BaseApplication
import com.lanlazo.app.network.API
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryConfigurerTest {
    /** The app's start (BaseApplication.onCreate) with each build environment and product type. */
    @Test fun sentryTakesTheBuildsEnvironmentAndTheDsnOfItsProductType() {
        // The start this test had: no environment set, a WooCommerce app.
        assertEquals("staging", Sentry.getCurrentHub().options.environment)
        assertEquals("https://SENTRY_PUBLIC_KEY_STAGING@sentry.example/3", Sentry.getCurrentHub().options.dsn)
        try {
            // The third case passes the environment through as given, but the production DSN goes
            // only with the exact lowercase "production". With "Production", the product type
            // keeps its staging DSN.
            for ((type, environment, dsn) in listOf(
                Triple("woocommerce", "production", "https://SENTRY_PUBLIC_KEY_PRODUCTION@sentry.example/4"),
                Triple("shopify", "production", "https://SENTRY_PUBLIC_KEY_SHOPIFY_PRODUCTION@sentry.example/2"),
                Triple("shopify", "Production", "https://SENTRY_PUBLIC_KEY_SHOPIFY_STAGING@sentry.example/1"),
            )) {
                // Both inputs are set before onCreate so the restart configures Sentry from them.
                API.appProductType = type
                System.setProperty("lanlazo.environment", environment)
                (RuntimeEnvironment.getApplication() as BaseApplication).onCreate()
                assertEquals(environment, Sentry.getCurrentHub().options.environment)
                assertEquals(dsn, Sentry.getCurrentHub().options.dsn)
            }
        } finally {
            // Restored even when an assertion fails, since both values are global and would leak
            // into later tests.
            API.appProductType = "woocommerce"
            System.clearProperty("lanlazo.environment")
        }
    }
}
