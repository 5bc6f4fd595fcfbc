package app.ui.screen

import D.M0_2
import D.d0_2
import X2.L_2
import app.glyph.model.ScanResult
import app.ui.actions.ClickAction
import app.theme.ColorTokens
import app.ui2.ActionRow
import app.compose.lambda.K5_2
import app.compose.lambda.M5_2
import app.compose.lambda.n5_2
import i0.Y
import u.D_2

/**
 * caseIndex 0 draws one chip per glyph. Any other value draws the header and title and nests a
 * case-0 instance for the chips.
 */
class ProviderListContent(val model: ScanResult, val selected: Y, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val d = p1 as d0_2
            val p = p2 as i0.p_2
            val intValue = (p3 as Number).toInt()
            if ((intValue and 0x11) == 16 && p.E()) {
                p.X()
            } else {
                // An empty glyph list draws no chips.
                for (h in model.glyphs) {
                    p.d0(1161184676)
                    val h2 = p.h(h)
                    var o4 = p.P()
                    // The click action is rebuilt only when p.h reports a change for this glyph or
                    // the slot still holds i0.k_2.a. Otherwise the stored action is reused.
                    if (h2 || o4 === i0.k_2.a) {
                        o4 = ClickAction(29, h, selected)
                        p.o0(o4)
                    }
                    val action = o4 as () -> Any?
                    p.q(false)
                    ActionRow.glyphChip(h, action, p, 0)
                }
            }
            Unit
        }
        else -> {
            val d = p1 as D_2
            val p = p2 as i0.p_2
            (p3 as Number).toInt()
            val b = w0.o_2.b
            val b1 = D.z_2.a(D.n_2.c, w0.c_2.r, p, 0)
            val hashCode = java.lang.Long.hashCode(p.T)
            val n0 = p.l()
            val r = w0.a_2.d(p, b)
            val factory = W0.g_2.b
            p.h0()
            if (p.S) {
                p.k(factory)
            } else {
                p.r0()
            }
            i0.q_2.E(W0.g_2.f, p, b1)
            i0.q_2.E(W0.g_2.e, p, n0)
            i0.q_2.w(p, hashCode, W0.g_2.g)
            i0.q_2.A(p, W0.g_2.h)
            i0.q_2.E(W0.g_2.d, p, r)
            ActionRow.sectionHeader(0, p)
            D.b_2.f(p, M0_2.d(b, 12f))
            val os = arrayOfNulls<Any>(1)
            val b2 = model
            os[0] = b2.title
            // The model title is the single format argument of the heading.
            val s = L_2.U(2131755527, os, p)
            val h2 = (p.j(M5_2.a) as K5_2).h
            n5_2.b(s, null, ColorTokens.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, h2, p, 0, 0, 131066)
            val f2 = 8f
            D.b_2.f(p, M0_2.d(b, f2))
            val l = D.n_2.g(f2)
            val l1 = D.n_2.g(f2)
            D.b_2.b(M0_2.c(b, 1.0f), l, l1, null, 0, 0, q0.j_2.d(-701127704, ProviderListContent(b2, selected, 0), p), p, 1573302, 56)
            p.q(true)
            Unit
        }
    }
}
