package app.refresh

import app.theme.ColorTokens
import D.G0_2
import D.M0_2
import D.u_2

import D0.C_2
import D0.w_2

import O7.A_2

import X2.L_2

import app.compose.lambda.K5_2
import app.compose.lambda.M5_2
import app.compose.lambda.n5_2
import app.compose.lambda.o3_2
import app.compose.lambda.q3_2

import f6.G_2

import i0.Y
import i0.p_2
import i0.q_2

import u.D_2

import x.z_2

// Kinds 1 and else of RefreshLoadingContent (a highlighted card and a card of MutableState<C6.m_2?>),
// out of the build: their clicks F.k_2 23 and 24 are StateLambda's (set true, set null), but which
// flag the first sets and what fills the second card is not in the code.
class RefreshLoadingContent(
    @JvmField val state: Y,
    @JvmField val kind: Int,
) : c8.f_2 {
    /**
     * Every branch returns A_2.a. Kinds 0 and 1 cast the receiver to F.b_2 and any other kind
     * casts it to D_2, so a receiver that doesn't match its kind throws ClassCastException.
     */
    override fun b(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            1 -> {
                val scope = receiver as F.b_2
                val composer = composerArg as p_2
                val flags = (changedArg as Number).toInt()
                // This is the same skip test as kind 0: bit 4 must be set and bit 0 clear.
                if ((flags and 0x11) == 16 && composer.E()) {
                    composer.X()
                } else {
                    val m = M0_2.c(w0.o_2.b, 1.0f)
                    val colors2 = composer.j(q3_2.a) as o3_2
                    val m2 = A0.i.a(m, colors2.c)
                    // One highlight value feeds the 0.08f and 0.3f derivations and the text colour
                    // below, so changing it restyles all three together.
                    val highlight = ColorTokens.highlight
                    val m3 = z_2.g(z_2.f(m2, w_2.b(0.08f, highlight), C_2.b), 1f, w_2.b(0.3f, highlight), (composer.j(q3_2.a) as o3_2).c)
                    // Click handler is created once and remembered.
                    composer.d0(1089907416)
                    var ch = composer.P()
                    // The handler is built only when P() returns i0.k_2.a. On later passes the
                    // stored object is reused unchanged.
                    if (ch == i0.k_2.a) {
                        ch = F.k_2(state, 23)
                        composer.o0(ch)
                    }
                    val onClick = ch as c8.a_2
                    // This matches the d0 call above and runs whether the handler was built or
                    // reused.
                    composer.q(false)
                    val m4 = D.b_2.x(z_2.l(m3, false, null, null, onClick, 15), 16f)
                    val column = u_2.d(w0.c_2.e, false)
                    val nestedCache = java.lang.Long.hashCode(composer.T)
                    val locals = composer.l()
                    val modifier = w0.a_2.d(composer, m4)
                    val set = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(set)
                    } else {
                        composer.r0()
                    }
                    q_2.E(W0.g_2.f, composer, column)
                    q_2.E(W0.g_2.e, composer, locals)
                    q_2.w(composer, nestedCache, W0.g_2.g)
                    q_2.A(composer, W0.g_2.h)
                    q_2.E(W0.g_2.d, composer, modifier)
                    n5_2.b(
                        L_2.T(2131755618, composer),
                        null,
                        highlight,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.j(M5_2.a) as K5_2).m,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // This balances the single h0 call of this layout, with the text call between
                    // them.
                    composer.q(true)
                }
                return A_2.a
            }
            else -> {
                // Unlike kinds 0 and 1, this branch has no skip test. changedArg is still cast and
                // throws if it is not a Number.
                val scope = receiver as D_2
                val composer = composerArg as p_2
                (changedArg as Number).toInt()
                // A null value emits nothing and still returns A_2.a. A value of any other type
                // throws ClassCastException.
                val s = state.getValue() as C6.m_2?
                if (s != null) {
                    val base = w0.o_2.b
                    val m5 = M0_2.c(base, 1.0f)
                    val m6 = D.b_2.B(m5, 0.0f, 8f, 0.0f, 0.0f, 13)
                    val colors3 = composer.j(q3_2.a) as o3_2
                    val m7 = A0.i.a(m6, colors3.b)
                    val onSurface = ColorTokens.surface
                    val m8 = z_2.g(z_2.f(m7, onSurface, C_2.b), 1f, w_2.b(0.3f, ColorTokens.accent), (composer.j(q3_2.a) as o3_2).b)
                    composer.d0(2106435334)
                    var ch = composer.P()
                    if (ch == i0.k_2.a) {
                        ch = F.k_2(state, 24)
                        composer.o0(ch)
                    }
                    val onClick = ch as c8.a_2
                    composer.q(false)
                    val m9 = z_2.l(m8, false, null, null, onClick, 15)
                    val m10 = D.b_2.x(m9, 12f)
                    // Three nested layouts follow: column2 holds row, and row holds the first text
                    // and column3. Each one opens with h0 and is balanced by one of the three
                    // q(true) calls at the end.
                    val column2 = u_2.d(w0.c_2.a, false)
                    val nestedCache2 = java.lang.Long.hashCode(composer.T)
                    val locals2 = composer.l()
                    val modifier2 = w0.a_2.d(composer, m10)
                    val set2 = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(set2)
                    } else {
                        composer.r0()
                    }
                    val setMeasurePolicy = W0.g_2.f
                    q_2.E(setMeasurePolicy, composer, column2)
                    val setLocals = W0.g_2.e
                    q_2.E(setLocals, composer, locals2)
                    val setCompositeKey = W0.g_2.g
                    q_2.w(composer, nestedCache2, setCompositeKey)
                    val updateCheck = W0.g_2.h
                    q_2.A(composer, updateCheck)
                    val setModifier = W0.g_2.d
                    q_2.E(setModifier, composer, modifier2)
                    val row = G0_2.a(D.n_2.a, w0.c_2.p, composer, 48)
                    val nestedCache3 = java.lang.Long.hashCode(composer.T)
                    val locals3 = composer.l()
                    val modifier3 = w0.a_2.d(composer, base)
                    composer.h0()
                    if (composer.S) {
                        composer.k(set2)
                    } else {
                        composer.r0()
                    }
                    q_2.E(setMeasurePolicy, composer, row)
                    q_2.E(setLocals, composer, locals3)
                    // This takes the same key and update setters that column2 passes separately to
                    // q_2.w and q_2.A.
                    c0.p_2.B(nestedCache3, composer, setCompositeKey, composer, updateCheck)
                    q_2.E(setModifier, composer, modifier3)
                    // The row's content order is s.d, then the D.b_2.f call with 12f, then the
                    // column3 block.
                    n5_2.b(
                        s.d,
                        null,
                        0L,
                        n6.d_2.f(36),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        24576,
                        0,
                        262126,
                    )
                    D.b_2.f(composer, M0_2.o(base, 12f))
                    val column3 = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    val nestedCache4 = java.lang.Long.hashCode(composer.T)
                    val locals4 = composer.l()
                    val modifier4 = w0.a_2.d(composer, base)
                    composer.h0()
                    if (composer.S) {
                        composer.k(set2)
                    } else {
                        composer.r0()
                    }
                    q_2.E(setMeasurePolicy, composer, column3)
                    q_2.E(setLocals, composer, locals4)
                    c0.p_2.B(nestedCache4, composer, setCompositeKey, composer, updateCheck)
                    q_2.E(setModifier, composer, modifier4)
                    val style = (composer.j(M5_2.a) as K5_2).o
                    n5_2.b(
                        s.c,
                        null,
                        ColorTokens.textPrimary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    n5_2.b(
                        L_2.K(s.e, s.f, composer),
                        null,
                        ColorTokens.textSecondary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.j(M5_2.a) as K5_2).k,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    n5_2.b(
                        s.g,
                        null,
                        ColorTokens.muted,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.j(M5_2.a) as K5_2).l,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    // These close innermost first: column3, then row, then column2. Adding or
                    // removing one here leaves the three h0 calls unbalanced.
                    composer.q(true)
                    composer.q(true)
                    composer.q(true)
                }
                return A_2.a
            }
        }
    }
}
