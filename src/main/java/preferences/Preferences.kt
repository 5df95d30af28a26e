/*
 * Deletes one key from the app's private preference file; apply writes the change in the
 * background.
 */
package preferences

import android.content.Context

/** Removes [key] from the app's stored preferences. */
fun removePreference(context: Context, key: String) {
    context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove(key).apply()
}
