package com.lanlazo.app.network.models.blogCategories

/**
 * Stored whole through the type converters; no caller reads a field of it.
 */
class BlogCategoriesItem
