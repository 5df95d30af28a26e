// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.payments

/** The payment screen's message text. */
class AMSPaymentsComposeValue {
    var text: String = ""

    // The app sets it through a set call.
    @JvmName("updateText") fun setText(value: String) {
        text = value
    }
}
