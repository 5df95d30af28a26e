package com.lanlazo.app.network.models.asyncDashboard

/**
 * One section of the home dashboard: type says which (blog_banner, blog_categories, recent_blogs,
 * social_icons), value holds its items.
 */
class DashboardDataItem(
    var type: String? = null,
    var value: ArrayList<Value>? = null,
    var style: Style = Style(),
)
