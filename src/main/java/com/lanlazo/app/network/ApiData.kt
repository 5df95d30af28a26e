package com.lanlazo.app.network

import android.content.Context
import app.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.network.models.userProfile.UserProfileData

/**
 * The app's stored data: JSON documents in the "CMS_SHARED_PREFERENCES" preferences, one key each.
 */
class ApiData private constructor() {

    var lastUsedFragment: BaseFragment<*, *, *>? = null
        private set

    private fun prefs(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    private fun <T> read(context: Context, key: String, type: Class<T>): T? =
        prefs(context).getString(key, "").takeUnless { it.isNullOrEmpty() }?.let { Gson().fromJson(it, type) }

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

    fun getCartProducts(context: Context): ArrayList<CartProductItem> =
        prefs(context).getString("cart_products", "").takeUnless { it.isNullOrEmpty() }
            ?.let { Gson().fromJson<ArrayList<CartProductItem>>(it, object : TypeToken<ArrayList<CartProductItem>>() {}.type) }
            ?: ArrayList()

    fun setLastUsedFragment(fragment: BaseFragment<*, *, *>) {
        lastUsedFragment = fragment
    }

    fun setAuthCookies(context: Context, json: String) = write(context, "auth_cookies", json)

    /** The ids of the signed-in user's wishlisted products. */
    fun getWishListData(context: Context): ArrayList<String> =
        prefs(context).getString("wish_list_data", "").takeUnless { it.isNullOrEmpty() }
            ?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) } ?: ArrayList()

    fun setWishListData(context: Context, list: List<*>) = write(context, "wish_list_data", Gson().toJson(list))

    fun setCartProducts(context: Context, list: List<CartProductItem>) = write(context, "cart_products", Gson().toJson(list))

    /** The product a list opened last, which the product screen shows when it has no product_id argument. */
    lateinit var selectedProduct: Resource.Success<Value>

    fun isSelectedProductInitialized() = ::selectedProduct.isInitialized

    companion object {
        private val instance = ApiData()
        fun getInstance(): ApiData = instance
    }
}
