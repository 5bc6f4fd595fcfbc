/*
 * Helpers that pick a TextToSpeech language from the text: Arabic letters select Egyptian Arabic,
 * then plain Arabic, otherwise US English.
 */
@file:JvmName("SpeechUtils")

package app.speech

import android.speech.tts.TextToSpeech
import java.util.Locale

fun containsArabic(text: String): Boolean {
    for (char in text) {
        // Unicode block of Arabic letters + Supplement
        if (char.code in 0x0600..0x06FF || char.code in 0x0750..0x077F) {
            return true
        }
    }
    return false
}

fun TextToSpeech.trySetLanguage(text: String): Boolean {
    val locales = if (containsArabic(text))
        listOf(Locale("ar", "EG"), Locale("ar"))
    else
        listOf(Locale.US)
    // Locales are tried in order; the first one the engine accepts wins, and false means none was
    // usable.
    for (locale in locales) {
        // Any result but LANG_MISSING_DATA and LANG_NOT_SUPPORTED will do
        val result = setLanguage(locale)
        if (result != TextToSpeech.LANG_MISSING_DATA &&
            result != TextToSpeech.LANG_NOT_SUPPORTED
        ) return true
    }
    return false
}
