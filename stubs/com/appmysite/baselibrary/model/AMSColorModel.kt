// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.model

import androidx.compose.ui.graphics.Color

/** A theme colour: one colour, or several for a gradient. */
class AMSColorModel(var colorList: List<Color>? = null)
