/*
 * Implements one callback object whose behaviour depends on kind, with state, extra and owner
 * holding the values that kind needs. Kind 0 takes a Boolean and either reveals
 * AnimationActivity's content or swaps in its error view. Kind 1 saves the activity's language
 * code and name to shared preferences and then starts a language model download. Kinds 2 and 3 set
 * text on a field's hint or label and post a TextUpdateRunnable. Kind 4 records that a back event
 * was handled and passes the result on to another callback.
 */
package app.callbacks

import app.checkout.DefaultDataFragment
import app.checkout.AdditionalFieldsFragment
import app.checkout.TextUpdateRunnable
import app.checkout.ViewRunnable
import app.checkout.ui.CallbackLambda
import app.language.LanguageCallbackAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.ui.activities.AnimationActivity
import com.lanlazo.app.ui.activities.MainActivity
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

/**
 * The three values are untyped, and each kind casts them to its own types, so an object built with
 * a kind that does not match its values throws ClassCastException only when invoke runs.
 */
internal class ActivityCallbackLambda(
    val state: Any?,
    val extra: Any?,
    val kind: Int,
    val owner: Any?,
) : (Any?) -> Unit {

    /**
     * Builds kind 0 with showContent as state, mainAlpha as extra and the activity as owner.
     */
    constructor(
        showContent: MutableState<Boolean>,
        activity: AnimationActivity,
        mainAlpha: MutableState<Float>,
    ) : this(showContent, mainAlpha, 0, activity)

    /**
     * Builds kind 1, storing the language string as state and the continuation callback as extra.
     */
    constructor(
        activity: AnimationActivity,
        language: String,
        callback: ActivityCallbackLambda,
    ) : this(language, callback, 1, activity)

    /**
     * The type of arg depends on kind: Boolean for kinds 0 and 4 and String for kinds 2 and 3,
     * while kind 1 ignores it. Any other kind does nothing.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val isOverlayEnabled = arg as Boolean
                val animationActivity = owner as AnimationActivity
                // On true, alpha is set to 1 and content is shown before onDownloadFinished runs.
                // On false, AnimationContentLambda kind 0 replaces the whole ComposeView with
                // DownloadErrorView.
                if (isOverlayEnabled) {
                    val mainAlpha = extra as MutableState<Float>
                    val showContent = state as MutableState<Boolean>
                    mainAlpha.value = 1f
                    showContent.value = true
                    animationActivity.onDownloadFinished()
                } else {
                    animationActivity.cvMain.setContent { AnimationContentLambda(animationActivity, 0)() }
                }
            }
            1 -> {
                val animationActivity = owner as AnimationActivity
                // When the skip flag is set, nothing is saved and no download starts.
                if (!animationActivity.languageDownloadSkipped) {
                    val languageCode = animationActivity.languageCode
                    // The edit block applies the write in the background rather than committing it
                    // in place.
                    animationActivity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                        putString("selected_language_code", languageCode)
                    }
                    val languageName = animationActivity.languageName
                    animationActivity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                        putString("selected_language_name", languageName)
                    }
                    // Uses the constructor's language string, not the languageCode read from the
                    // activity above.
                    AMSLanguageUtils.setDownloadedLanguage(state as String)
                    // The extra callback is wrapped with 3 and becomes the continuation of the
                    // download.
                    AMSLanguageUtils.downloadLanguageModelIfNeeded(
                        "Success",
                        LanguageCallbackAdapter(extra as ActivityCallbackLambda, 3),
                    )
                }
            }
            2 -> {
                val hintText = arg as String
                val layout = state as TextInputLayout
                layout.hint = hintText
                val fragment = extra as AdditionalFieldsFragment
                val editText = owner as EditText
                // Posting defers TextUpdateRunnable until after this call returns. Mode 0 is used
                // with the layout here, and kind 3 uses mode 1 with the label.
                layout.post(TextUpdateRunnable(fragment, layout, 0, editText))
            }
            3 -> {
                val placeholderText = arg as String
                val mainLabel = state as TextView
                mainLabel.text = placeholderText
                val editText = owner as EditText
                val fragment = extra as AdditionalFieldsFragment
                mainLabel.post(TextUpdateRunnable(fragment, mainLabel, 1, editText))
            }
            4 -> {
                val handled = arg as Boolean
                val childBackHandled = state as Ref.BooleanRef
                // Set to true whatever arg is, so the caller sees the event as consumed even when
                // handled is false.
                childBackHandled.element = true
                val fragment = extra as DefaultDataFragment
                // ViewRunnable kind 4 is posted to the main looper only when the fragment's host
                // is a MainActivity.
                if (fragment.getActivity() is MainActivity) {
                    Handler(Looper.getMainLooper()).post(ViewRunnable(fragment, 4))
                }
                val callback = owner as CallbackLambda
                // Both branches pass handled through unchanged.
                if (handled) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        }
    }
}
