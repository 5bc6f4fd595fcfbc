package app.loading

import D.M0_2
import O7.A_2
import X2.L_2
import app.compose.lambda.w2_2
import n8.B_2

class FadeUpContent(
    @JvmField val visible: Boolean,
    @JvmField val onDismiss: c8.a_2,
    @JvmField val scope: B_2,
    @JvmField val state: I.c_2
) : c8.f_2 {

    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as i0.p_2

        val visible = visible
        // visible picks between two string resources, so the label follows whether this is the
        // last page.
        val skipLabel = L_2.T(if (visible) 2131755468 else 2131755462, composer)

        composer.d0(457263549)
        val onDismiss = onDismiss
        val scope = scope
        val state = state
        // The skip lambda captures all four values. If it were not rebuilt when any of them
        // changes, a stale lambda would act on old state.
        val changed = composer.g(visible) or
                composer.f(onDismiss) or
                composer.h(scope) or
                composer.f(state)
        var onSkip = composer.P()
        if (changed || onSkip === i0.k_2.a) {
            onSkip = w2_2(1, onDismiss, scope, state, visible)
            composer.o0(onSkip)
        }
        composer.q(false)

        U4.a_2.r(
            skipLabel,
            onSkip as c8.a_2,
            M0_2.c(w0.o_2.b, 1.0f),
            false,
            false,
            composer,
            384,
            24
        )

        return A_2.a
    }
}
