package com.lanlazo.app.network.models.defaultData

import com.lanlazo.app.network.models.settings.SettingsDataItem

/**
 * The app's whole configuration, loaded from its server at start.
 */
class DefaultData(
    var language: String? = null,
    var currency_symbol: String? = null,
    var date_format: String? = null,
    var service: Int? = null,
    var store_authorization: Int? = null,
    var ams_users_can_register: Boolean = false,
    var account_settings: List<SettingsDataItem>? = null,
    var api_v2_status: Int? = null,
    var api_v1_baseurl: String? = null,
    var api_v2_baseurl: String? = null,
    var api_version_info: ApiVersionInfo? = null,
    var app_monetization_data: ArrayList<AppMonetizationDataItem> = ArrayList(),
    var multisite_connected_stores: List<ConnectedStore>? = null,
    var theme: Theme? = null,
)
