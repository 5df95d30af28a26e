/*
 * putBoolean writes to a private preferences file through apply, which saves in the background.
 * remove delegates to removePreference.
 */
package app.prefs

import android.content.Context
import preferences.removePreference

/** The app's stored preferences ("CMS_SHARED_PREFERENCES"). */
object PrefsUtils {
    fun putBoolean(context: Context, key: String, value: Boolean) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()

    fun remove(context: Context, key: String) = removePreference(context, key)
}
