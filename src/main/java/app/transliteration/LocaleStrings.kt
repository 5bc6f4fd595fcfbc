package app.transliteration

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/**
 * Looks up UI strings in the user-chosen application locale
 * (set via AppCompat per-app language API), regardless of the
 * locale of the given context's own configuration.
 */
class LocaleStrings(private val appContext: Context) {

    fun getString(@StringRes id: Int): String =
        localizedContext().getString(id)

    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String =
        localizedContext().getString(id, *args)

    /**
     * A new context is built on every call, so a change of app locale applies at once. With no app
     * locale set, appContext is returned unchanged.
     */
    private fun localizedContext(): Context {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        if (appLocales.isEmpty) return appContext
        val locale: Locale = appLocales.get(0) ?: return appContext
        // The configuration is copied so that appContext's own configuration stays unmodified.
        val config = Configuration(appContext.resources.configuration).apply {
            setLocale(locale)
        }
        return appContext.createConfigurationContext(config)
    }
}
