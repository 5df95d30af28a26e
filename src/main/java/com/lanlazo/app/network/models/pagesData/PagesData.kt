/*
 * The custom pages list type and its items, with each page's parent id.
 */
package com.lanlazo.app.network.models.pagesData

import com.lanlazo.app.network.models.commonModel.Title

/**
 * The custom pages list response.
 */
class PagesData : ArrayList<PagesDataItem>()

/**
 * content reuses Title, so a page's body is read from content.rendered.
 */
class PagesDataItem(
    var id: Long? = null,
    var parent: Long? = null,
    var title: Title? = null,
    var content: Title? = null,
)
