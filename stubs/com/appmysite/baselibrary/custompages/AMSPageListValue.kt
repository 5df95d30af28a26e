// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompages

/** One row of a page (or category) list. */
class AMSPageListValue {
    var itemTitle: String? = null
    var itemId: String? = null
    var parentId: String? = null
}
