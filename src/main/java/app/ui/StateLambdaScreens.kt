package app.ui

import F.h_2
import i0.Y
import i0.e1_2

// The app kinds of StateLambda but 17 (a landmark section's expand toggle), 19 and 20 (the
// language choice) and 23 and 24 (the home's cards), out of the build until their screens exist.
class StateLambda(val state: Y<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        3 -> {
            val current: e1_2<Any?>? = state
            current?.value as List<*>?
        }
        4 -> {
            val v = state.value as Boolean
            v
        }
        5 -> {
            // This and the other toggle kinds throw ClassCastException if the state holds null or
            // a non-Boolean.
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
        21 -> {
            state.value = false
            Unit
        }
        22 -> {
            state.value = false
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
