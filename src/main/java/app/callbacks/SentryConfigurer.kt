/*
 * Configures Sentry options from a shared environment name and the app's product type. The
 * environment name is copied into the options, and the DSN is picked from four fixed ones. A
 * shopify product gets its own staging or production pair, and every other product gets the
 * general pair. Only the exact name production selects a production DSN; any other value gets the
 * staging one.
 */
package app.callbacks

import com.lanlazo.app.network.API
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import kotlin.jvm.internal.Ref

/**
 * env is shared by reference, so configure uses whatever value element holds at that
 * moment.
 */
class SentryConfigurer(
    private val env: Ref.ObjectRef<String>,
    private val kind: Int,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {

    override fun configure(options: SentryAndroidOptions) {
        options.environment = env.element
        if (API.appProductType == "shopify") {
            if (env.element != "production") {
                options.dsn =
                    "https://SENTRY_PUBLIC_KEY_SHOPIFY_STAGING@sentry.example/1"
            } else {
                options.dsn =
                    "https://SENTRY_PUBLIC_KEY_SHOPIFY_PRODUCTION@sentry.example/2"
            }
        } else if (env.element != "production") {
            options.dsn =
                "https://SENTRY_PUBLIC_KEY_STAGING@sentry.example/3"
        } else {
            options.dsn =
                "https://SENTRY_PUBLIC_KEY_PRODUCTION@sentry.example/4"
        }
    }
}
