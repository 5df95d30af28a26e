/*
 * One ad placement: its type, its status text and the Android ad unit id.
 */
package com.lanlazo.app.network.models.defaultData

class AppMonetizationDataItem(
    var type: String? = null,
    var ad_status: String? = null,
    var android_ad_unit_id: String = "",
)
