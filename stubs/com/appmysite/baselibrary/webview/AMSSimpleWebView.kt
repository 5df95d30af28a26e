// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/** Told when the simple web view's back button is tapped. */
interface AMSSimpleWebViewListener {
    fun onBackPressClicked()
}

/** A page in a web view under a title bar with a heading and a back button. */
class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSSimpleWebViewListener? = null
    private val titleBar = AMSTitleBar(context)
    private val webView = WebView(context)

    init {
        orientation = VERTICAL
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
                listener?.onBackPressClicked()
            }
        })
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleHeading(title: String) {
        titleBar.setTitleBarStaticHeading(title)
    }

    fun setListener(listener: AMSSimpleWebViewListener) {
        this.listener = listener
    }

    fun loadWebUrl(url: String) {
        webView.loadUrl(url)
    }
}
