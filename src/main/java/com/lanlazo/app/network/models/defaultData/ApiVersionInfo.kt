/*
 * The configuration's named store endpoints, each an ApiEndpoint that wraps one URL.
 */
package com.lanlazo.app.network.models.defaultData

/**
 * The store API endpoints the app calls by full URL.
 */
class ApiVersionInfo(
    var api_ams_wc_get_all_settings: ApiEndpoint? = null,
    var api_ams_wc_get_async_dashboard: ApiEndpoint? = null,
    var api_ams_wc_get_user_profile: ApiEndpoint? = null,
    var api_ams_wc_get_user_auth_cookies: ApiEndpoint? = null,
    var api_ams_wc_post_user_profile_change_password: ApiEndpoint? = null,
)

/**
 * apiUrl defaults to null, so check it before building a request.
 */
class ApiEndpoint(
    var apiUrl: String? = null,
)
