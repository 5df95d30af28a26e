/*
 * Holds product image data. src and medium default to an empty string, so a field missing from the
 * JSON reads as "" rather than null.
 */
package com.lanlazo.app.network.models.asyncDashboard

class Image(
    var alt: String? = null,
    var date_created: String? = null,
    var date_created_gmt: String? = null,
    var date_modified: String? = null,
    var date_modified_gmt: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var src: String = "",
    var thumbnail: String? = null,
    var medium: String = "",
)
