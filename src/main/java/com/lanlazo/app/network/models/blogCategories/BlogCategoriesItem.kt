package com.lanlazo.app.network.models.blogCategories

/**
 * A blog category; the type converters also store it whole.
 */
class BlogCategoriesItem(
    var id: Long = 0,
    var name: String? = null,
)
