// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher

/** A web page (a post's page); its web view can ask for a file for the page's file inputs. */
class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val webViewMain = WebViewMain(context)

    init {
        addView(webViewMain, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Back within the page's history, where it has one. */
    fun onBackPressed() {
        if (webViewMain.canGoBack()) webViewMain.goBack()
    }

    fun loadWebUrl(url: String) {
        webViewMain.loadUrl(url)
    }

    class WebViewMain(context: Context) : WebView(context) {
        /** Opens the system file picker; its result comes back through handleFilePickerResult. */
        var filePicker: ActivityResultLauncher<Intent>? = null
        private var pendingFiles: ValueCallback<Array<Uri>>? = null

        init {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    val picker = filePicker ?: return false
                    pendingFiles?.onReceiveValue(null)
                    pendingFiles = filePathCallback
                    picker.launch(fileChooserParams.createIntent())
                    return true
                }
            }
        }

        /** Hands the picked files (none when cancelled) to the page that asked. */
        fun handleFilePickerResult(resultCode: Int, data: Intent?) {
            pendingFiles?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            pendingFiles = null
        }
    }
}
