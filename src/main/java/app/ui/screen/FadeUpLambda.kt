package app.ui.screen

import D.M0_2
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.ui.tone.BadgeTone
import app.ui2.ActionRow
import app.compose.lambda.o3_2
import app.compose.lambda.q3_2
import app.compose.lambda.y4_2
import u.D_2

/**
 * Behaviour is chosen by caseIndex. Cases 0 and 1 fill a card from the model, and any other value
 * lays out the header and result details. Each case casts its arguments to fixed types.
 */
class FadeUpLambda(val model: ScanResult, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val d = p1 as D_2
            val p = p2 as i0.p_2
            (p3 as Number).toInt()
            val b = (p.j(q3_2.a) as o3_2).b
            val f2 = ColorTokens.cardBackground
            val b1 = w0.o_2.b
            y4_2.a(M0_2.c(b1, 1.0f), b, f2, 0L, 0.0f, 0.0f, null, q0.j_2.d(1654320615, ScreenSection(model, 0), p), p, 12582918, 120)
            D.b_2.f(p, M0_2.d(b1, 12f))
            Unit
        }
        1 -> {
            val d = p1 as D_2
            val p = p2 as i0.p_2
            (p3 as Number).toInt()
            val b: ScanResult = model
            val empty = b.glyphs.isEmpty()
            // Average confidence of the detected glyphs, in percent
            var i = 0
            // With no glyphs the average stays 0 and the badge shows Error. The check also keeps
            // the division from dividing by zero.
            if (!empty) {
                val list = b.glyphs
                for (h in list) {
                    i += (h.classConfidence * 100).toInt()
                }
                i /= list.size
            }
            // 85 and above is Success, 60 to 84 is Gold, and below 60 is Error. For example,
            // confidences 0.9 and 0.75 give (90 + 75) / 2 = 82, which is Gold.
            val a = if (i >= 85) BadgeTone.Success else if (i >= 60) BadgeTone.Gold else BadgeTone.Error
            D.b_2.b(null, D.n_2.g(8f), D.n_2.g(6f), null, 0, 0, q0.j_2.d(398401375, ModelInfoContent(b, i, a), p), p, 1573296, 57)
            Unit
        }
        else -> {
            val d = p1 as D_2
            val p = p2 as i0.p_2
            (p3 as Number).toInt()
            val b = w0.o_2.b
            val b2 = D.z_2.a(D.n_2.c, w0.c_2.r, p, 0)
            val hashCode = java.lang.Long.hashCode(p.T)
            val n0 = p.l()
            val r = w0.a_2.d(p, b)
            val b1 = W0.g_2.b
            p.h0()
            if (p.S) {
                p.k(b1)
            } else {
                p.r0()
            }
            i0.q_2.E(W0.g_2.f, p, b2)
            i0.q_2.E(W0.g_2.e, p, n0)
            i0.q_2.w(p, hashCode, W0.g_2.g)
            i0.q_2.A(p, W0.g_2.h)
            i0.q_2.E(W0.g_2.d, p, r)
            ActionRow.sectionHeader(0, p)
            D.b_2.f(p, M0_2.d(b, 12f))
            ActionRow.resultDetails(model, p, 0)
            p.q(true)
            Unit
        }
    }
}
