package com.lanlazo.app.network.models.blogCategories

/**
 * The blog category list response.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()
