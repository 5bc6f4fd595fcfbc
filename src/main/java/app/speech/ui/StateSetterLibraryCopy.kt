package app.speech.ui

import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

// Library kind of StateSetter: androidx.compose.foundation (a selection value set into the state).

internal class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(delta: Any?): Any? =
        when (kind) {
            2 -> {
                val selection = delta as W.h_2
                state.value = if (selection.c) selection.b else selection.a
                Unit
            }
        }
}
