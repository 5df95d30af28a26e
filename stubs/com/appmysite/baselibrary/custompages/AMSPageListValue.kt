// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompages

/** One row of a page (or category) list. */
class AMSPageListValue {
    @JvmField var itemTitle: String? = null
    @JvmField var itemId: String? = null
    @JvmField var parentId: String? = null

    fun setItemTitle(title: String?) {
        itemTitle = title
    }

    fun setItemId(id: String) {
        itemId = id
    }

    fun setParentId(id: String) {
        parentId = id
    }
}
