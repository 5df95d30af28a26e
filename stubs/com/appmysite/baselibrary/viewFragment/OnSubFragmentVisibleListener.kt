// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.viewFragment

/** A screen that is told when it shows again, after the one above it closes. */
interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
