package com.lanlazo.app.network.models.asyncDashboard

/**
 * One section of the home dashboard: item_type says which (blog_banners, blog_categories,
 * recent_blogs, social_icons), title heads it, value holds its items.
 */
class DashboardDataItem(
    var item_type: String? = null,
    var title: String? = null,
    var value: ArrayList<Value>? = null,
    var style: Style = Style(),
)
