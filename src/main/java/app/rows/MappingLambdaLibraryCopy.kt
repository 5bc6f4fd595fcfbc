/*
 * A single function object whose kind, fixed when it is built, selects one small body in invoke.
 * Each body casts its argument to the type it needs, so any other type throws ClassCastException.
 * Most bodies act on the argument and return Unit, a few build and return a value, and some return
 * a constant without reading the argument.
 */
package app.rows

import C0.b_2
import W0.G0_2
import W0.K_2
import W0.N_2
import W0.l_2
import X.Q_2
import app.glyph.model.DetectedGlyph
import app.glyph.model.Landmark
import app.glyph.model.LandmarkChild
import app.glyph.model.ScanHistorySummary
import app.speech.ui.LabelContent
import app.compose.lambda.W5_2
import app.compose.lambda.X5_2
import app.compose.lambda.p_2
import app.compose.lambda.s_2
import app.ui.screens.l0_2
import e1.v_2
import e1.x_2
import e1.z_2
import g0.E_2
import v.L_2
import v.c_2
import v.d_2
import v.j0_2
import v.o_2

// Library kinds of MappingLambda: androidx.compose.ui (semantics setters, layout and drawing
// frames), androidx.compose.animation (the Offset vector converter, a rotation keyframes spec),
// androidx.compose.material3.
class MappingLambda(
    val kind: Int
) : (Any?) -> Any? {
    /**
     * owner is ignored; this constructor always builds kind 22.
     */
    constructor(owner: j0_2) : this(22)

    /**
     * Kinds that share a branch behave the same. Any kind without a branch, such as 0, 1, 2, 23 or
     * 24, falls to else and needs a Float.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        14, 10, 21, 11 -> {
            x_2.i(p1 as z_2)
            Unit
        }
        15 -> {
            p1 as z_2
            p1.d(v_2.x, Unit)
            Unit
        }
        12 -> {
            x_2.g(p1 as z_2, 0)
            Unit
        }
        13 -> { true }
        25 -> {
            d0.n_2(p1 as d0.o_2)
        }
        26 -> { Unit }
        3 -> {
            p1 as b_2
            // x's float bits are the upper 32 bits of the long and y's are the lower 32; for
            // example, 0x3F800000_40000000 unpacks to x 1.0 and y 2.0.
            val u = p1.a
            // packed x/y float bits; the unspecified marker maps to the fallback value
            if ((u and 0x7fffffff7fffffffL) != 0x7FC00000_7FC00000L) {
                o_2(
                    (u shr 32).toInt().let { java.lang.Float.intBitsToFloat(it) },
                    (p1.a and 0xffffffffL).toInt().let { java.lang.Float.intBitsToFloat(it) }
                )
            } else {
                Q_2.a
            }
        }
        4 -> {
            p1 as o_2
            // This is the inverse of kind 3. Masking y's bits stops a negative y, whose int
            // sign-extends, from setting the upper half; for example, x -1.0 and y -1.0 pack to
            // 0xBF800000_BF800000.
            b_2(
                (java.lang.Float.floatToRawIntBits(p1.a)).toLong().shl(32) or
                    (0xffffffffL and java.lang.Float.floatToRawIntBits(p1.b).toLong())
            )
        }
        5, 6 -> {
            x_2.b(p1 as z_2)
            Unit
        }
        7 -> {
            (p1 as N_2).let { scope ->
                scope.b(s_2.e, (scope.a().T() shr 32).toInt())
                scope.b(s_2.d, 0.0f)
            }
            Unit
        }
        8 -> {
            x_2.g(p1 as z_2, 0)
            Unit
        }
        9 -> {
            x_2.g(p1 as z_2, 1)
            Unit
        }
        16 -> {
            Unit
        }
        17 -> {
            x_2.g(p1 as z_2, 4)
            Unit
        }
        18 -> {
            (p1 as L_2).let { kf ->
                kf.a = 6000
                kf.a(300, 90f).b = E_2.b
                kf.a(1500, 90f)
                kf.a(1800, 180f)
                kf.a(3000, 180f)
                kf.a(3300, 270f)
                kf.a(4500, 270f)
                kf.a(4800, 360f)
                kf.a(6000, 360f)
            }
            Unit
        }
        19 -> {
            (p1 as z_2).let { frame ->
                frame.d(v_2.l, true)
            }
            Unit
        }
        20 -> { Unit }
        22 -> {
            p1 as X5_2
            W5_2(p1)
        }
        27 -> {
            (p1 as G0_2).let { meas ->
                meas as l0_2
                meas.u = false
                l_2.m(meas)
                false
            }
        }
        28 -> {
            (p1 as K_2).let { frame ->
                val ctx = frame.a.b
                // The finally passes the value from D() to p_2.x even if frame.a() throws. The
                // -3.4028235E38f below equals -Float.MAX_VALUE.
                val save = ctx.D()
                ctx.s().m()
                try {
                    ((ctx.b as m4.i).b as g3.l_2).s()
                        .h(-3.4028235E38f, 0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                    frame.a()
                } finally {
                    p_2.x(ctx, save)
                }
            }
            Unit
        }
        else -> {
            (p1 as Float).let { f -> f0.t_2(c_2(f, d_2.j, null, 12)) }
        }
    }
}
