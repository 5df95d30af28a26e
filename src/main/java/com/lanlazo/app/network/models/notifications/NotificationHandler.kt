package com.lanlazo.app.network.models.notifications

/**
 * The extra data of a clicked notification: what it opens ("product", "post", "page", "category" or
 * "url"), the id of that item, a category's name, and the address a "url" notification opens.
 */
class NotificationHandler(
    var type: String? = null,
    var id: String? = null,
    var name: String? = null,
    var url: String? = null,
)
