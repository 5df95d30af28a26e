// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.floatingIcon

/** How the floating icon looks: its background colour (ARGB). */
class AMSFloatingModel {
    var viewBackgroundColor: Int = 0xFF3064F9.toInt()
}
