/*
 * Keeps the app's persisted JSON plus some in-memory checkout state in one shared instance.
 * Getters read a key from a single preferences file and parse it with Gson. Setters either store
 * raw JSON as received or serialize an object first. A key that was never written reads as null or
 * as an empty list. The var fields and selectedProduct exist only in memory and are lost with the
 * process.
 */
package com.lanlazo.app.network

import android.content.Context
import app.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.lanlazo.app.network.models.checkoutFields.CheckoutFieldData
import com.lanlazo.app.network.models.countries.CountryDataItem
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import com.lanlazo.app.network.models.userProfile.Billing
import com.lanlazo.app.network.models.userProfile.Shipping

/**
 * The app's stored data: JSON documents in the "CMS_SHARED_PREFERENCES" preferences, one key each.
 */
class ApiData private constructor() {

    /**
     * Held only in memory. The setter is private, so callers go through setLastUsedFragment.
     */
    var lastUsedFragment: BaseFragment<*, *, *>? = null
        private set

    private fun prefs(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent or empty. A stored "null", which Gson writes for a null
     * object, also parses to null. Malformed JSON makes Gson throw instead.
     */
    private fun <T> read(context: Context, key: String, type: Type): T? =
        prefs(context).getString(key, "").takeUnless { it.isNullOrEmpty() }?.let { Gson().fromJson<T>(it, type) }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so an
     * immediate read sees the new value.
     */
    private fun write(context: Context, key: String, json: String) =
        prefs(context).edit().putString(key, json).apply()

    fun getDefaultData(context: Context): DefaultData? = read(context, "default_data", DefaultData::class.java)

    fun setDefaultData(context: Context, json: String) = write(context, "default_data", json)

    fun getSettingsData(context: Context): SettingsData? = read(context, "settings_data", SettingsData::class.java)

    fun setSettingsData(context: Context, json: String) = write(context, "settings_data", json)

    fun getLoginData(context: Context): LoginData? = read(context, "login_data", LoginData::class.java)

    fun getUserProfileData(context: Context): UserProfileData? =
        read(context, "user_profile_data", UserProfileData::class.java)

    fun setUserProfileData(context: Context, json: String) = write(context, "user_profile_data", json)

    fun setAdvertisementsData(context: Context, ads: List<AppMonetizationDataItem>) =
        write(context, "advertisements_data", Gson().toJson(ads))

    /**
     * The TypeToken keeps the element type that erasure would drop. Each call parses a fresh list,
     * so edits persist only through setCartProducts.
     */
    fun getCartProducts(context: Context): ArrayList<CartProductItem> =
        read(context, "cart_products", object : TypeToken<ArrayList<CartProductItem>>() {}.type) ?: ArrayList()

    fun setLastUsedFragment(fragment: BaseFragment<*, *, *>) {
        lastUsedFragment = fragment
    }

    fun setAuthCookies(context: Context, json: String) = write(context, "auth_cookies", json)

    /**
     * Shares its key with getWishListData, which reads the array back as strings.
     */
    fun setWishListData(context: Context, list: List<*>) = write(context, "wishlist_data", Gson().toJson(list))

    /** The ids of the bookmarked posts. */
    fun getBookmarkData(context: Context): MutableList<Long> =
        read(context, "bookmark_data", object : TypeToken<MutableList<Long>>() {}.type) ?: mutableListOf()

    /**
     * Gson writes Long ids as JSON numbers, so ids 5 and 9 become [5,9], which getBookmarkData
     * reads back as Longs. saveBookmarkList passes a map's keys here in HashMap iteration order.
     */
    fun setBookmarkData(context: Context, list: List<*>) = write(context, "bookmark_data", Gson().toJson(list))

    /** Keeps as bookmarks the ids that are keys of [bookmarks]. */
    fun saveBookmarkList(bookmarks: HashMap<Long, Any>, context: Context) =
        setBookmarkData(context, bookmarks.keys.toList())

    /** The ids of the signed-in user's wishlisted products. */
    fun getWishListData(context: Context): ArrayList<String> =
        read(context, "wishlist_data", object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()

    fun setCartProducts(context: Context, list: List<CartProductItem>) = write(context, "cart_products", Gson().toJson(list))

    /** Stores [quantity] on the cart line [id]; false when the cart has no such line. */
    fun setCartQuantityWithId(context: Context, id: Long, quantity: String): Boolean {
        // A freshly parsed copy, so the edit below stays local until it is saved.
        val products = getCartProducts(context)
        // Only the first line with this id is changed; a missing id returns before anything is
        // written.
        val line = products.firstOrNull { it.id == id } ?: return false
        line.quantity = quantity
        // Without writing back the whole list, the new quantity would be lost, since
        // getCartProducts returns a copy.
        setCartProducts(context, products)
        return true
    }

    /** The product a list opened last, which the product screen shows when it has no product_id argument. */
    lateinit var selectedProduct: Resource.Success<Value>

    /**
     * Reading selectedProduct before it is set throws UninitializedPropertyAccessException, so
     * check here first.
     */
    fun isSelectedProductInitialized() = ::selectedProduct.isInitialized

    fun getCheckoutFields(context: Context): CheckoutFieldData? =
        read(context, "checkout_fields", CheckoutFieldData::class.java)

    fun setCheckoutFields(context: Context, json: String) = write(context, "checkout_fields", json)

    /** The countries the store sells to, with their states. */
    fun getAllBillingCountries(context: Context): ArrayList<CountryDataItem> =
        read(context, "billing_countries", object : TypeToken<ArrayList<CountryDataItem>>() {}.type) ?: ArrayList()

    fun setAllBillingCountries(context: Context, json: String) = write(context, "billing_countries", json)

    /** The addresses of the checkout in progress. */
    fun getLocalBillingData(context: Context): Billing? = read(context, "local_billing_data", Billing::class.java)

    /**
     * A null billing is written as "null", which the getter turns back into null.
     */
    fun storeLocalBillingData(context: Context, billing: Billing?) =
        write(context, "local_billing_data", Gson().toJson(billing))

    fun getLocalShippingData(context: Context): Shipping? = read(context, "local_shipping_data", Shipping::class.java)

    fun storeLocalShippingData(context: Context, shipping: Shipping) =
        write(context, "local_shipping_data", Gson().toJson(shipping))

    /** Where the store ships (setting woocommerce_ship_to_destination), as the billing form read it. */
    var isDifferentShippingAddress = false
    /**
     * In-memory flags like the one above; they start false in each process.
     */
    var isSameBillingAndShippingAddress = false
    var isShippingDisabled = false

    /** The shipping method chosen for the checkout in progress. */
    var selectedShippingMethod: ShippingMethodResponse? = null

    /**
     * Built eagerly when the class loads. With the private constructor, getInstance is the only
     * way in, so all callers share the fields above.
     */
    companion object {
        private val instance = ApiData()
        fun getInstance(): ApiData = instance
    }
}
