/*
 * Holds process-wide helpers and flags in one singleton. formatPrice lays out a raw amount string
 * from the store settings that setting finds by id, and parseAmount turns such text back into a
 * number by undoing the same separators and symbol. Several short functions only forward to one
 * implementation, so a change there reaches every alias. Stock follows stock_status: out of stock
 * can't be bought, while back-ordered or any other status, null included, can. A count shows only
 * when a quantity exists and the format isn't "no_amount".
 */
package app.utils

import android.content.Context
import com.lanlazo.app.network.ApiData
import android.net.ConnectivityManager
import app.common.AppSettings
import com.lanlazo.app.R
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/** A language the app offers: display name, short code and the system locale code. */
data class LanguageItem(val name: String, val code: String, val systemCode: String)

/**
 * The app's shared helpers: prices in the store's format, session and connectivity checks, the
 * language list, and flags screens share.
 */
object PriceFormatter {
    /**
     * Nothing in this object reads these; they keep whatever a caller last set for as long as the
     * process lives.
     */
    var currentFragmentInView = ""
    var sessionActive = false
    var skipMultisiteCheck = false

    private val languages = listOf(
        LanguageItem("English", "en", "en_US"),
        LanguageItem("English (UK)", "en", "en_GB"),
        LanguageItem("Arabic", "ar", "ar"),
        LanguageItem("French", "fr", "fr_FR"),
        LanguageItem("Spanish", "es", "es_ES"),
        LanguageItem("German", "de", "de_DE"),
        LanguageItem("Hebrew", "he", "he_IL"),
    )

    fun getAvailableLanguages(): List<LanguageItem> = languages

    fun getLanguageList(): List<LanguageItem> = getAvailableLanguages()

    fun isLoggedIn(context: Context?): Boolean =
        context?.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            ?.getBoolean("isLoggedIn", false) == true

    /**
     * The suppression covers the deprecated activeNetworkInfo. A null context, a service that
     * isn't a ConnectivityManager, or no active network all count as offline.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isOnline(context: Context?) = isNetworkAvailable(context)

    fun isConnected(context: Context?) = isNetworkAvailable(context)

    /**
     * Private and only ever set to true below, so once set it stays set for the process.
     */
    private var defaultDataFetched = false

    /**
     * Online, the default data comes from the configuration server once a run (the launcher fetches it,
     * the home host then routes with it); offline, or once fetched and stored, from the stored copy.
     */
    fun isUsingNewBase(context: Context): Boolean {
        // Example: the first online call returns true and sets the flag. Later online calls return
        // true until getDefaultData gives a non-null value, then false. Offline calls return false
        // and leave the flag alone.
        if (!isNetworkAvailable(context)) return false
        if (defaultDataFetched && ApiData.getInstance().getDefaultData(context) != null) return false
        defaultDataFetched = true
        return true
    }

    /** The value of the store setting [id] (WooCommerce general settings). */
    fun setting(settings: SettingsData?, id: String): String? = settings?.firstOrNull { it.id == id }?.value?.toString()

    /**
     * [amount] in the store's format (WooCommerce settings: decimals, separators, currency position)
     * with [currency] placed as the settings say. An empty amount stays empty.
     */
    fun formatPrice(amount: String?, settings: SettingsData?, currency: String): String {
        // Null gives ""; text that isn't a number comes back trimmed, so "Free" stays "Free".
        val value = amount?.trim()?.toBigDecimalOrNull() ?: return amount?.trim().orEmpty()
        // Missing settings fall back to 2 decimals, '.' and ','. Only a separator's first
        // character is used, and an empty one also falls back.
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = setting(settings, "woocommerce_price_decimal_sep")?.firstOrNull() ?: '.'
            groupingSeparator = setting(settings, "woocommerce_price_thousand_sep")?.firstOrNull() ?: ','
        }
        // The pattern always uses ',' and '.', and the symbols above decide what prints. 2
        // decimals gives "#,##0.00"; 0 gives "#,##0".
        val pattern = "#,##0" + if (decimals > 0) "." + "0".repeat(decimals) else ""
        // Rounded HALF_UP first, so DecimalFormat never rounds again: "1234.565" at 2 decimals
        // prints "1,234.57" with default separators.
        val number = DecimalFormat(pattern, symbols).format(value.setScale(decimals, RoundingMode.HALF_UP))
        // Any other or missing position puts the currency right before the number, as in
        // "$1,234.57".
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + currency
            "left_space" -> "$currency $number"
            "right_space" -> "$number $currency"
            else -> currency + number
        }
    }

    fun format(amount: String?, settings: SettingsData?, currency: String) = formatPrice(amount, settings, currency)

    fun formatAmount(amount: String?, settings: SettingsData?, currency: String) = formatPrice(amount, settings, currency)

    /** The number in a price shown by [formatPrice]. */
    fun parseAmount(price: String?, settings: SettingsData?, currency: String?): Double {
        // Order matters: currency out, thousands separator out, then the decimal separator to '.'.
        // With "." and ",", "1.234,57 €" becomes "1.234,57", then "1234,57", then 1234.57. Doing
        // the last two steps the other way round would delete the new dot.
        var text = price.orEmpty().replace(currency.orEmpty(), "").trim()
        setting(settings, "woocommerce_price_thousand_sep")?.takeIf { it.isNotEmpty() }?.let { text = text.replace(it, "") }
        setting(settings, "woocommerce_price_decimal_sep")?.takeIf { it.isNotEmpty() && it != "." }?.let { text = text.replace(it, ".") }
        // Leftover letters and spaces are dropped; text that still isn't a number, such as "" or
        // "1.2.3", gives 0.0.
        return text.filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0
    }

    fun parsePrice(price: String?, settings: SettingsData?, currency: String?) = parseAmount(price, settings, currency)

    /** A post's date ("2024-05-01T10:00:00") in [pattern]; a date that doesn't read stays as it came. */
    fun formatDate(date: String?, pattern: String): String {
        // Parsed with US rules; parse and format share the device time zone, so the clock time is
        // kept. Text after the seconds is ignored, and null or unreadable input returns the raw
        // text, with null as "".
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date.orEmpty()) }.getOrNull()
        return parsed?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: date.orEmpty()
    }

    /** A WordPress date format ("F j, Y") as a SimpleDateFormat pattern ("MMMM d, yyyy"). */
    fun toDatePattern(format: String): String = buildString {
        // Example: "F j, Y" becomes "MMMM d, yyyy". An unmapped letter such as 'S' becomes "'S'"
        // so it prints literally, and a single quote is doubled so it stays a quote.
        for (c in format) {
            when {
                c in datePatternParts -> append(datePatternParts[c])
                c == '\'' -> append("\'\'")
                c.isLetter() -> append('\'').append(c).append('\'')
                else -> append(c)
            }
        }
    }

    private val datePatternParts = mapOf(
        'd' to "dd", 'D' to "EEE", 'j' to "d", 'l' to "EEEE", 'F' to "MMMM", 'm' to "MM", 'M' to "MMM",
        'n' to "M", 'Y' to "yyyy", 'y' to "yy", 'a' to "a", 'A' to "a", 'g' to "h", 'G' to "H",
        'h' to "hh", 'H' to "HH", 'i' to "mm", 's' to "ss",
    )

    /** The screen that changed the wishlist last; WishlistUpdateHandler skips its own changes. */
    var lastSource: String? = null
    var skipRefresh = false

    /**
     * A product's regular price and the price charged now, as the store sends them (the second is the
     * sale price while the product is on sale). A product without a regular price shows its price.
     */
    fun getPrices(product: Value, defaultData: DefaultData?): Pair<String, String> =
        Pair(product.regular_price.orEmpty().ifEmpty { product.price.orEmpty() }, product.price.orEmpty())

    /**
     * A product's stock line and whether it can be bought. [format] is the store's stock display
     * format: "no_amount" never shows the quantity.
     */
    fun getStockInfo(context: Context, product: Value, format: String): Pair<String?, Boolean> =
        when (product.stock_status) {
            "outofstock" -> Pair(context.getString(R.string.out_of_stock), false)
            "onbackorder" -> Pair(context.getString(R.string.on_backorder), true)
            else -> Pair(
                product.stock_quantity?.takeIf { format != "no_amount" }
                    ?.let { context.getString(R.string.in_stock_count, it) } ?: context.getString(R.string.in_stock),
                true
            )
        }

    /** The wishlist keeps its products on the user's account, so it is on while the app has accounts. */
    fun isWishlistEnabled(): Boolean =
        AppSettings.defaultData?.theme?.app_settings?.general_settings?.disable_login_signup_module != 1

    /** The reward points redeemed on the cart; empty when none are. */
    var appliedRewards = ""

    /** Prices show unless the store turns them off (setting "ams_show_price" = "no"). */
    fun isShowPrice(settings: SettingsData?) = setting(settings, "ams_show_price") != "no"
}
