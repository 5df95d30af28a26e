/*
 * Shows the startup screen in Compose, decides whether to wait for a language model, and then adds
 * the screen that loads the configuration. onCreate reads the saved language from shared
 * preferences, passes it to the language callbacks and publishes the result in languageReady,
 * whose observer acts once the activity has started. The Compose state (statusMessage,
 * showContent, mainAlpha) is shared between those callbacks and the composables, so changing it
 * redraws the screen. onDownloadFinished is the single entry point to the configuration step.
 */
package com.lanlazo.app.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import app.base.FunctionObserver
import app.callbacks.ActivityCallbackLambda
import app.callbacks.AnimationActivityLambda
import app.callbacks.AnimationContentLambda
import app.callbacks.ProgressAnimationJob
import app.checkout.DefaultDataFragment
import app.common.AppSettings
import com.lanlazo.app.R

/**
 * The launcher: the startup animation while the chosen language's model is prepared and the app's
 * configuration loads (DefaultDataFragment under the animation), then the hand-over to HomeActivity.
 */
class AnimationActivity : AppCompatActivity() {

    /**
     * It is assigned in onCreate before setContent, and reading it earlier throws.
     */
    lateinit var cvMain: ComposeView
    var defaultDataFragment: DefaultDataFragment? = null
    /**
     * This is Compose state, so each new value redraws every view that reads it.
     */
    var statusMessage by mutableStateOf("")
    var shouldUpdateView = true
    /**
     * True when language support is on but no language code is saved.
     */
    var languageDownloadSkipped = false
    /**
     * Read from shared preferences in onCreate, and null when none was saved.
     */
    var languageCode: String? = null
    var languageName: String? = null

    /** The language check's result: ready (true), not ready (false). */
    val languageReady = MutableLiveData<Boolean?>()

    /**
     * Shared with the callback built in onCreate and with ProgressAnimationJob.
     */
    private val showContent = mutableStateOf(false)
    private val mainAlpha = mutableStateOf(0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation)
        cvMain = findViewById(R.id.cvMain)
        cvMain.setContent { AnimationContentLambda(this, 2)() }
        AnimationActivityLambda(this, 0).invoke(getString(R.string.str_loading))
        // LiveData delivers only to started observers, so this reacts after onStart, using the
        // latest value set below.
        languageReady.observe(this, FunctionObserver(AnimationActivityLambda(this, 2), 1))

        val prefs = getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        languageCode = prefs.getString("selected_language_code", null)
        languageName = prefs.getString("selected_language_name", null)
        if (AppSettings.isLanguageEnabled(this)) {
            // For example, a saved code "fr" gives false and a missing code gives true.
            languageDownloadSkipped = languageCode.isNullOrEmpty()
            // When no code is saved, the callback receives "en".
            ActivityCallbackLambda(this, languageCode ?: "en", ActivityCallbackLambda(showContent, this, mainAlpha)).invoke(null)
            // For example, code "fr" publishes true, while no code publishes false and starts the
            // configuration step at once.
            languageReady.value = !languageDownloadSkipped
            // With no language chosen yet there is no model to wait for.
            if (languageDownloadSkipped) onDownloadFinished()
        } else {
            // With language support off, this publishes false and does not call onDownloadFinished
            // from here.
            languageReady.value = false
        }
    }

    /** The language model is ready: load the configuration under the animation. */
    fun onDownloadFinished() {
        // While defaultDataFragment holds a screen, further calls add nothing.
        if (defaultDataFragment == null) {
            // commit() is asynchronous, so the screen attaches on a later pass of the main thread.
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, DefaultDataFragment()).commit()
        }
    }

    @Composable
    fun StartupView() {
        Column(
            Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), fontSize = 28.sp, color = Color(0xFF222222))
            // Recomposes whenever statusMessage changes.
            Text(statusMessage, color = Color(0xFF555555), modifier = Modifier.padding(top = 12.dp))
        }
    }

    /** The startup animation: a progress bar; [overlay] dims it while the language model downloads. */
    @Composable
    fun AnimationView(overlay: Boolean) {
        // remember keeps the progress value across recompositions of this view.
        val progress = remember { mutableStateOf(0f) }
        // Keyed on Unit, the job starts once when the view enters composition and is cancelled
        // when it leaves. Recomposition does not restart it.
        LaunchedEffect(Unit) { ProgressAnimationJob(30, showContent, progress).run() }
        Column(
            Modifier.fillMaxSize().background(Color.White).alpha(if (overlay) 0.6f else 1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), fontSize = 28.sp, color = Color(0xFF222222))
            // LinearProgressIndicator takes progress from 0f to 1f, and the job above updates it.
            LinearProgressIndicator(progress.value, Modifier.fillMaxWidth().padding(32.dp))
            Text(statusMessage, color = Color(0xFF555555))
        }
    }

    /** The language model could not be prepared. */
    @Composable
    fun DownloadErrorView() {
        Column(
            Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.language_download_failed), color = Color(0xFF222222))
            // recreate() runs onCreate again, which rereads the preferences and repeats the
            // language check.
            TextButton(onClick = { recreate() }) { Text(stringResource(R.string.retry)) }
        }
    }
}
