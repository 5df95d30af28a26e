package com.lanlazo.app.network.models.asyncDashboard

import com.lanlazo.app.network.models.commonModel.ColorObject

class Style(
    var blog_categories_text_color: String? = null,
    var blog_categories_text_color_object: ColorObject? = null,
    var blog_categories_bg_color: String? = null,
    var blog_categories_bg_color_object: ColorObject? = null,
    var blog_categories_shape: String? = null,
    var section_button_color_object: ColorObject = ColorObject(),
)
