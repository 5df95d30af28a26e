/*
 * Holds dashboard section styling: blog-category colours, each given both as a raw string and as a
 * ColorObject. It also carries a shape, a column count and a button colour that is never null.
 */
package com.lanlazo.app.network.models.asyncDashboard

import com.lanlazo.app.network.models.commonModel.ColorObject

class Style(
    var blog_categories_text_color: String? = null,
    var blog_categories_text_color_object: ColorObject? = null,
    var blog_categories_bg_color: String? = null,
    var blog_categories_bg_color_object: ColorObject? = null,
    var blog_categories_shape: String? = null,
    // 1 lists the blog categories in one column; otherwise a grid of this many columns.
    var blog_categories_columns: Int? = null,
    var section_button_color_object: ColorObject = ColorObject(),
)
