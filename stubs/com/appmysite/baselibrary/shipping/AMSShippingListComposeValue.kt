// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.shipping

/** One shipping method of the list. */
class AMSShippingListComposeValue {
    var id: String? = null
    var title: String? = null
    var method_id: String? = null
    var price: String? = null
    var currencySymbol: String? = null
}
