/*
 * Captures the nullable ArrayList<BlogCategoriesItem> generic type so Gson can read category
 * lists.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.blogCategories.BlogCategoriesItem
import com.google.gson.reflect.TypeToken

class CommonTypeConverterBlogCatListFromStringType :
    TypeToken<ArrayList<BlogCategoriesItem>?>()
