package com.lanlazo.app.network.models.asyncDashboard

import com.lanlazo.app.network.models.commonModel.Title

/**
 * One item of a dashboard or list response: a product (or variation), a post, a page or a blog
 * category, depending on the section.
 */
class Value(
    var id: Long = 0,
    var name: String? = null,
    var title: Title = Title(),
    var date: String? = null,
    var featuredImageSource: String? = null,
    var link: String? = null,
    var count: Int? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var type: String? = null,
    var featured: Boolean? = null,
    var parent_id: Long? = null,
    var variations: ArrayList<Long>? = null,
    var ams_default_variation_id: Long? = null,
    var related_ids: ArrayList<Long>? = null,
    var on_sale: Boolean = false,
    var ams_product_discount_percentage: Double = 0.0,
    var average_rating: String? = null,
    var rating_count: Int? = null,
    var sold_individually: Boolean = false,
    // A boolean for products; a variation may carry "parent" instead.
    var manage_stock: Any? = null,
    var stock_quantity: Int? = null,
    var stock_status: String? = null,
    // Product prices as the store sends them: the regular price and the price charged now.
    var price: String? = null,
    var regular_price: String? = null,
    var description: String? = null,
)
