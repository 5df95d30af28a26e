/*
 * Store settings as pairs of id and value.
 */
package com.lanlazo.app.network.models.settings

/**
 * The store settings response, a list of id and value pairs.
 */
class SettingsData : ArrayList<SettingsDataItem>()

/**
 * value is typed Any?, so callers must cast it.
 */
class SettingsDataItem(
    var id: String? = null,
    var value: Any? = null,
)
