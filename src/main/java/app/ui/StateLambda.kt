package app.ui

import androidx.compose.runtime.MutableState
import app.locale.LocaleManager

class StateLambda(val state: MutableState<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        4 -> {
            val v = state.value as Boolean
            v
        }
        17 -> {
            // Throws ClassCastException if the state holds null or a non-Boolean.
            state.value = !(state.value as Boolean)
            Unit
        }
        19 -> {
            // The state is updated before the locale, so UI reading it sees the new code even if
            // setLanguage triggers recreation.
            state.value = "en"
            LocaleManager.setLanguage("en")
            Unit
        }
        20 -> {
            state.value = "ar"
            LocaleManager.setLanguage("ar")
            Unit
        }
        23 -> {
            state.value = true
            Unit
        }
        24 -> {
            state.value = null
            Unit
        }
        else -> Unit
    }
}
