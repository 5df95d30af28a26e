/*
 * Handles HomeActivity results by kind. Kind 0 finishes the task's activities, and kind 1 opens a
 * permission editor screen for this app's package, each only when given true. Kinds 2, 3 and any
 * unlisted kind show a string toast. Kind 4 reacts to a nullable language-ready flag by refreshing
 * the floating view and requesting a static message, whose text comes back through a kind 2 or
 * kind 3 callback. It then clears AppSettings.isLanguageSwitching.
 */
package app.callbacks

import android.content.Intent
import android.widget.Toast
import app.common.AppSettings
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.ui.activities.HomeActivity

internal class HomeActivityLambda(val activity: HomeActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // A false argument does nothing.
            0 -> if (arg as Boolean) {
                activity.finishAffinity()
            }
            1 -> if (arg as Boolean) {
                // Builds an explicit intent with a custom action, a target class and the package
                // name as an extra.
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                intent.putExtra("extra_pkgname", activity.packageName)
                activity.startActivity(intent)
            }
            2 -> Toast.makeText(activity, arg as String, Toast.LENGTH_SHORT).show()
            3 -> Toast.makeText(activity, arg as String, Toast.LENGTH_SHORT).show()
            4 -> {
                val languageReady = arg as Boolean?
                if (AppSettings.isLanguageEnabled(activity) && languageReady != null) {
                    if (languageReady) {
                        activity.updateFloatingView(activity.mBinding.imgAllApps)
                        // The applied message is requested only outside a language switch. The
                        // flag is read here before it is cleared below.
                        if (!AppSettings.isLanguageSwitching) {
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                activity.getString(R.string.language_applied),
                                HomeActivityLambda(activity, 2),
                            )
                        }
                    } else {
                        activity.updateFloatingView(activity.mBinding.imgAllApps)
                        // On false, the static multiple-language text is requested whatever the
                        // switching flag is.
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            activity.getString(R.string.str_static_multiple_language),
                            HomeActivityLambda(activity, 3),
                        )
                    }
                }
                // Cleared on every kind 4 call, whichever branch ran.
                AppSettings.isLanguageSwitching = false
            }
            else -> Toast.makeText(activity, arg as String, Toast.LENGTH_SHORT).show()
        }
    }
}
