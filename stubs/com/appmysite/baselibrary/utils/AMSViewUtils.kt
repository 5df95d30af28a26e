// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.utils

import android.os.SystemClock
import android.view.View
import androidx.core.text.HtmlCompat

object AMSViewUtils {

    /** Taps closer together than this count as one. */
    private const val CLICK_INTERVAL_MS = 600L

    private var lastClickAt = 0L

    /** HTML (such as an entity-coded currency symbol) as plain text; null gives "". */
    fun asHtmlString2(html: String?): String =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    /** True when a click may go ahead, false for a second click within the interval. */
    fun preventMultipleClicks(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The clock restarts with the device (and with each test), so a later stamp is no guard.
        if (lastClickAt != 0L && now - lastClickAt in 0 until CLICK_INTERVAL_MS) return false
        lastClickAt = now
        return true
    }

    /** A click listener that drops a second click on this view within the interval. */
    fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
        var last = 0L
        setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= CLICK_INTERVAL_MS) {
                last = now
                onClick(v)
            }
        }
    }
}
