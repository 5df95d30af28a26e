// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The library's button: a plain button here (text, clicks and animation are the View's own). */
class AMSButtonComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
