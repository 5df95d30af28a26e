/*
 * Process-wide mutable flags that any code may reassign; their values reset when the process
 * restarts.
 */
package com.lanlazo.app.network

/**
 * Build flags of this app. A demo build shows the all-apps floating icon; an Appetize build skips the
 * default-data screen.
 */
object API {
    var IS_DEMO = false
    var APPETIZE_BUILD = false
    var AMSAdminToken = ""
    var appProductType = "woocommerce"
    var isPushNotificationEnable = 0
}
