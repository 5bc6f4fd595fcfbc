package app.ui

import F.h_2
import app.locale.LocaleManager
import i0.Y
import i0.e1_2

// The library kinds of StateLambda (lazy layout, pager and navigation internals), a library copy
// kept out of the build.
class StateLambda(val state: Y<Any?>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> h_2(state.value as (Any?) -> Any?)
        1 -> G.k_2(state.value as (Any?) -> Any?)
        2 -> (state.value as () -> Any?).invoke() as H.C_2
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
        14 -> {
            // Unlike kinds 10–12, a missing value is returned as null here.
            state.value as U0.D_2?
        }
        18 -> {
            // A fresh d0.p_2 is filled by the stored function and returned, so every call yields a
            // new instance.
            val receiver = d0.p_2()
            (state.value as (Any?) -> Any?).invoke(receiver)
            receiver
        }
        else -> (state.value as List<*>).filter { (it as r2.i).b.a == "composable" }
    }
}
