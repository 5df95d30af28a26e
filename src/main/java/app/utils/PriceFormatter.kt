package app.utils

import android.content.Context
import android.net.ConnectivityManager
import com.lanlazo.app.network.models.settings.SettingsData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/** A language the app offers: display name, short code and the system locale code. */
data class LanguageItem(val name: String, val code: String, val systemCode: String)

/**
 * The app's shared helpers: prices in the store's format, session and connectivity checks, the
 * language list, and flags screens share.
 */
object PriceFormatter {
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

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isOnline(context: Context?) = isNetworkAvailable(context)

    fun isConnected(context: Context?) = isNetworkAvailable(context)

    /** Online, the default data comes from the configuration server; offline, from the stored copy. */
    fun isUsingNewBase(context: Context) = isNetworkAvailable(context)

    /** The value of the store setting [id] (WooCommerce general settings). */
    private fun setting(settings: SettingsData?, id: String): String? = settings?.firstOrNull { it.id == id }?.value?.toString()

    /**
     * [amount] in the store's format (WooCommerce settings: decimals, separators, currency position)
     * with [currency] placed as the settings say. An empty amount stays empty.
     */
    fun formatPrice(amount: String?, settings: SettingsData?, currency: String): String {
        val value = amount?.trim()?.toBigDecimalOrNull() ?: return amount?.trim().orEmpty()
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = setting(settings, "woocommerce_price_decimal_sep")?.firstOrNull() ?: '.'
            groupingSeparator = setting(settings, "woocommerce_price_thousand_sep")?.firstOrNull() ?: ','
        }
        val pattern = "#,##0" + if (decimals > 0) "." + "0".repeat(decimals) else ""
        val number = DecimalFormat(pattern, symbols).format(value.setScale(decimals, RoundingMode.HALF_UP))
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
        var text = price.orEmpty().replace(currency.orEmpty(), "").trim()
        setting(settings, "woocommerce_price_thousand_sep")?.takeIf { it.isNotEmpty() }?.let { text = text.replace(it, "") }
        setting(settings, "woocommerce_price_decimal_sep")?.takeIf { it.isNotEmpty() && it != "." }?.let { text = text.replace(it, ".") }
        return text.filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull() ?: 0.0
    }

    fun parsePrice(price: String?, settings: SettingsData?, currency: String?) = parseAmount(price, settings, currency)

    /** Prices show unless the store turns them off (setting "ams_show_price" = "no"). */
    fun isShowPrice(settings: SettingsData?) = setting(settings, "ams_show_price") != "no"
}
