package app.locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/** The app's own language, apart from the device's. */
object LocaleManager {
    /** Makes [language] (a language tag such as "ar") the application's locale. */
    fun setLanguage(language: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }
}
