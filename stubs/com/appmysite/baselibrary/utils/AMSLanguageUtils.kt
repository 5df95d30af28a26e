// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
// No translation model can be had here either: the download calls report the model as ready, and
// the translate calls hand the text back unchanged through the callback.
package com.appmysite.baselibrary.utils

object AMSLanguageUtils {

    /** The language the app chose; kept for the calls below, which translate nothing. */
    var languageCode: String = "en"
        private set

    fun setDownloadedLanguage(code: String) {
        languageCode = code
    }

    /** Reports the model as ready (true). */
    fun downloadLanguageModelIfNeeded(text: String, onReady: (Boolean) -> Unit) {
        onReady(true)
    }

    /** App strings: handed back unchanged. A null text has nothing to hand back. */
    fun downloadLanguageStaticModel(text: String?, onTranslated: (String) -> Any?) {
        if (text != null) onTranslated(text)
    }

    /** Server texts: handed back unchanged. */
    fun downloadLanguageModel(text: String?, onTranslated: (String) -> Any?) {
        if (text != null) onTranslated(text)
    }

    fun downloadLanguageModelWithSourceString(text: String?, sourceLanguage: String, onTranslated: (String) -> Any?) {
        if (text != null) onTranslated(text)
    }

    /** With no identification model the language stays undetermined: (false, "und"). */
    fun identifyLanguage(text: String?, onIdentified: (Pair<Boolean, String>) -> Any?) {
        onIdentified(Pair(false, "und"))
    }
}
