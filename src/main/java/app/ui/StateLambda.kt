package app.ui

import androidx.compose.runtime.MutableState

class StateLambda(val state: MutableState<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        17 -> {
            // Throws ClassCastException if the state holds null or a non-Boolean.
            state.value = !(state.value as Boolean)
            Unit
        }
        else -> Unit
    }
}
