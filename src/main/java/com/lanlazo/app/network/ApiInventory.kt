/*
 * Holds mutable base URLs; IS_BASE_V2_ENABLED chooses V2 over V1.
 */
package com.lanlazo.app.network

/**
 * Base URLs of the configuration server and the store API. The default data replaces V1 and V2; the
 * configuration server's own URL is a setting (system property "lanlazo.api.url") that points at the
 * server on this machine.
 */
object ApiInventory {
    var DEFAULT_BASE_URL_V2: String = System.getProperty("lanlazo.api.url") ?: "http://localhost:8080"
    var BASE_URL_V1: String = "$DEFAULT_BASE_URL_V2/"
    var BASE_URL_V2: String = "$DEFAULT_BASE_URL_V2/"
    var IS_BASE_V2_ENABLED = false
}
