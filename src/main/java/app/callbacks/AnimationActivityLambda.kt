/*
 * Handles AnimationActivity results by kind. Kind 0 stores a status message, and kind 1 and any
 * unlisted kind show the string as a toast. Kind 2 receives a nullable language-ready flag and,
 * depending on whether languages are enabled, either requests static text and swaps the
 * ComposeView content or adds DefaultDataFragment. Every kind 2 call then clears
 * AppSettings.isLanguageSwitching.
 */
package app.callbacks

import android.widget.Toast
import app.checkout.DefaultDataFragment
import app.common.AppSettings
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.ui.activities.AnimationActivity

internal class AnimationActivityLambda(val activity: AnimationActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> activity.statusMessage = arg as String
            1 -> Toast.makeText(activity, arg as String, Toast.LENGTH_SHORT).show()
            2 -> {
                // With languages enabled, null changes nothing. With languages disabled, null
                // falls to the else branch below and can show content kind 5.
                val languageReady = arg as Boolean?
                if (AppSettings.isLanguageEnabled(activity)) {
                    if (languageReady != null) {
                        if (!languageReady) {
                            // The nested kind 1 callback shows the static model's string result as
                            // a toast.
                            AMSLanguageUtils.downloadLanguageStaticModel(
                                activity.getString(R.string.str_static_multiple_language),
                                AnimationActivityLambda(activity, 1),
                            )
                            // Content is replaced only while shouldUpdateView is true, in this
                            // branch and in the ones below.
                            if (activity.shouldUpdateView) {
                                activity.cvMain.setContent { AnimationContentLambda(activity, 3)() }
                            }
                        } else {
                            if (activity.shouldUpdateView) {
                                activity.cvMain.setContent { AnimationContentLambda(activity, 4)() }
                            }
                        }
                    }
                } else {
                    // Only an explicit false adds DefaultDataFragment into fragmentContainer.
                    if (languageReady == false) {
                        val ft = activity.supportFragmentManager.beginTransaction()
                        ft.add(R.id.fragmentContainer, DefaultDataFragment())
                        ft.commit()
                    } else {
                        if (activity.shouldUpdateView) {
                            activity.cvMain.setContent { AnimationContentLambda(activity, 5)() }
                        }
                    }
                }
                // Runs after every branch, so the flag is cleared even when no view changes.
                AppSettings.isLanguageSwitching = false
            }
            else -> Toast.makeText(activity, arg as String, Toast.LENGTH_SHORT).show()
        }
    }
}
