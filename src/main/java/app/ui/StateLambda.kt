package app.ui

import F.h_2
import app.locale.LocaleManager
import i0.Y
import i0.e1_2

class StateLambda(val state: Y<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> h_2(state.value as (Any?) -> Any?)
        1 -> G.k_2(state.value as (Any?) -> Any?)
        2 -> (state.value as () -> Any?).invoke() as H.C_2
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
        10 -> {
            // checkNotNull throws IllegalStateException when no value is set, rather than
            // returning null as kind 14 does.
            checkNotNull(state.value as U0.D_2?)
        }
        11 -> {
            checkNotNull(state.value as U0.D_2?)
        }
        12 -> {
            checkNotNull(state.value as U0.D_2?)
        }
        13 -> {
            (state.value as List<*>).size
        }
        14 -> {
            // Unlike kinds 10–12, a missing value is returned as null here.
            state.value as U0.D_2?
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
            state.value = !(state.value as Boolean)
            Unit
        }
        18 -> {
            // A fresh d0.p_2 is filled by the stored function and returned, so every call yields a
            // new instance.
            val receiver = d0.p_2()
            (state.value as (Any?) -> Any?).invoke(receiver)
            receiver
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
        else -> (state.value as List<*>).filter { (it as r2.i).b.a == "composable" }
    }
}
