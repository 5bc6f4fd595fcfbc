/*
 * Bundles zero-argument reads and writes of one MutableState and picks the action by kind. Some
 * kinds return the value or a list size. Several kinds flip a Boolean, others set true, false or
 * null, and kinds 19 and 20 also switch the app language. Unknown kinds return Unit instead of
 * throwing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.locale.LocaleManager

class StateLambda(val state: MutableState<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        3 -> {
            // Returns null when the state is null, but a value that is not a List throws
            // ClassCastException.
            state.value as List<*>?
        }
        4 -> {
            state.value as Boolean
        }
        5 -> {
            state.value = !(state.value as Boolean)
            Unit
        }
        6 -> {
            state.value = !(state.value as Boolean)
            Unit
        }
        7 -> {
            state.value = !(state.value as Boolean)
            Unit
        }
        8 -> {
            state.value = true
            Unit
        }
        9 -> {
            state.value = false
            Unit
        }
        13 -> {
            (state.value as List<*>).size
        }
        15 -> {
            state.value = null
            Unit
        }
        16 -> {
            state.value = !(state.value as Boolean)
            Unit
        }
        17 -> {
            // Throws ClassCastException if the state holds null or a non-Boolean.
            state.value = !(state.value as Boolean)
            Unit
        }
        19 -> {
            // The state gets the same code that is passed to LocaleManager.setLanguage, which
            // keeps the two in step.
            state.value = "en"
            LocaleManager.setLanguage("en")
            Unit
        }
        20 -> {
            state.value = "ar"
            LocaleManager.setLanguage("ar")
            Unit
        }
        21 -> {
            state.value = false
            Unit
        }
        22 -> {
            state.value = false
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
        25 -> {
            state.value = false
            Unit
        }
        26 -> {
            state.value = true
            Unit
        }
        27 -> {
            state.value = null
            Unit
        }
        else -> Unit
    }
}
