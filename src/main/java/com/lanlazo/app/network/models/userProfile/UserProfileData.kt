/*
 * A user's profile: names, email, both addresses, and wishlist and bookmark lists, all of them
 * nullable.
 */
package com.lanlazo.app.network.models.userProfile

class UserProfileData(
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var billing: Billing? = null,
    var shipping: Shipping? = null,
    var ams_wishlist: ArrayList<String>? = null,
    var ams_bookmarks: ArrayList<Any?>? = null,
)
