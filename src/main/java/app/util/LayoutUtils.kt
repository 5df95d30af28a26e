/*
 * Tells whether the device's default locale lays out text right to left, using Android's
 * per-locale direction.
 */
package app.util

import android.text.TextUtils
import android.view.View
import java.util.Locale

object LayoutUtils {
    /** Whether the app's language is written right to left. */
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
