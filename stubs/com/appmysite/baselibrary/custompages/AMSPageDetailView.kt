// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/** One page: its title over its content, both given as HTML. */
class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private val title = TextView(context).apply { textSize = 20f; setPadding(48, 48, 48, 24) }
    private val content = TextView(context).apply { textSize = 16f; setPadding(48, 0, 48, 48) }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(content)
        })
    }

    fun loadPage(pageTitle: String?, pageContent: String?) {
        val color = AMSThemeColorUtils.defaultPrimaryColor.toArgb()
        title.setTextColor(color)
        content.setTextColor(color)
        title.text = Html.fromHtml(pageTitle.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        content.text = Html.fromHtml(pageContent.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
    }
}
