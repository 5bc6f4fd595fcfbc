/*
 * Runs one composable body per call of b, picked by kind. Each body casts target to the type it
 * needs, takes the composer from p2 and takes the change bits from p3. Kinds 0, 1 and 2 check
 * those bits and call X on the composer when U returns false. Kinds 7 and 8 build a modifier from
 * animated values and return it. Kind 13 hands the composer to target. Within each kind, every d0
 * call on the composer is closed by a q(false) before the kind returns.
 */
package R

import D.C_2
import D.J0_2
import D.M0_2
import D.u_2
import D.z_2

import D0.w_2

import X2.L_2

import android.app.RemoteAction
import android.graphics.drawable.Drawable

import app.compose.lambda.D4_2
import app.compose.lambda.E4_2
import app.compose.lambda.K5_2
import app.compose.lambda.M5_2
import app.compose.lambda.S4_2
import app.compose.lambda.X0_2
import app.compose.lambda.Z2_2
import app.compose.lambda.n0_2
import app.compose.lambda.n5_2
import app.compose.lambda.o3_2
import app.compose.lambda.q3_2
import app.compose.lambda.r0_2
import app.compose.lambda.y4_2

import cards.CardContent
import navigation.serializers.TextStyleHolder
import app.feedback.FeedbackUiState
import app.glyph.model.ConfidenceSummary
import app.loading.HieroglyphsHubUiState
import hub.HieroglyphsHub
import labels.StructureEncoder
import app.scan.ScanUiState
import tabs.TabBar
import app.theme.ColorTokens
import app.theme.FontTokens
import transliteration.ResultKt
import widgets.Widgets

import i0.E_2
import i0.e0_2

import u.D_2
import u.R0_2

import v.A0_2
import v.E0_2

// Library kinds of ComposeContent: androidx.compose.material3 (tab indicator offset, icons,
// text selection toolbar items) and androidx.compose.foundation.
class ComposeContent(@JvmField val target: Any?, @JvmField val kind: Int) : c8.f_2 {
    // Each kind is the body of a separate composable lambda.
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val color = (p1 as w_2).a
                val composer = p2 as i0.p_2
                var changedBits = (p3 as Number).toInt()
                // When the bits under mask 6 are empty, they are filled from e on the color: 4
                // when e returns true, 2 when it returns false. Example: p3 = 0 with e false gives
                // changedBits = 2.
                if ((changedBits and 6) == 0) {
                    changedBits = changedBits or if (composer.e(color)) 4 else 2
                }
                // With changedBits = 2, the value 2 and 0x13 is 2, not 18, so U gets true as its
                // second argument; only masked bits of exactly 18 pass false. The shift moves the
                // color's bits into the 0x70 slot of n_2.b's last argument, e.g. 4 shl 3 = 32.
                if (composer.U(changedBits and 1, (changedBits and 0x13) != 18)) {
                    n_2.b((target as P.d_2).c, color, composer, (changedBits shl 3) and 0x70)
                } else {
                    composer.X()
                }
                return Unit
            }

            1 -> {
                // p1 is cast only to check its type; any value that is not a w_2 throws
                // ClassCastException before anything is drawn.
                p1 as w_2
                val composer = p2 as i0.p_2
                val changedBits = (p3 as Number).toInt()
                // Unlike kind 0, this kind masks with 0x11 against 16 and uses p3's bits
                // unchanged, with no e check first.
                if (composer.U(changedBits and 1, (changedBits and 0x11) != 16)) {
                    s_2.a.a(target as Drawable, composer, 48)
                } else {
                    composer.X()
                }
                return Unit
            }

            2 -> {
                p1 as w_2
                val composer = p2 as i0.p_2
                val changedBits = (p3 as Number).toInt()
                if (composer.U(changedBits and 1, (changedBits and 0x11) != 16)) {
                    // Same path as kind 1, but the value passed on is the RemoteAction's icon, and
                    // it goes to b instead of a.
                    s_2.a.b((target as RemoteAction).icon, composer, 48)
                } else {
                    composer.X()
                }
                return Unit
            }

            7 -> {
                // Width and offset of the indicator follow the selected tab position.
                val modifier = p1 as w0.r_2
                val composer = p2 as i0.p_2
                (p3 as Number).toInt()
                composer.d0(-1541271084)
                // target must be an S4_2: its b feeds the animated width and its a feeds the
                // animated offset, each with a spec from Z2_2.D for the same DefaultSpatial key.
                val tabPosition = target as S4_2
                val width = tabPosition.b
                val spatialKey = g0.D_2.DefaultSpatial
                val animatedWidth = v.g_2.a(width, Z2_2.D(spatialKey, composer), null, composer, 0, 12)
                val offsetSpec = Z2_2.D(spatialKey, composer)
                val animatedOffset = v.g_2.a(tabPosition.a, offsetSpec, null, composer, 0, 12)
                val cardModifier = M0_2.r(M0_2.c(modifier, 1.0f), w0.c_2.l)
                val offsetChanged = composer.f(animatedOffset)
                // The offset lambda is held in the composer. A new r0_2 is built and stored with
                // o0 only when f reports animatedOffset changed or P returns i0.k_2.a; otherwise
                // the stored lambda is reused.
                var offsetLambda = composer.P()
                if (offsetChanged || offsetLambda === i0.k_2.a) {
                    offsetLambda = r0_2(animatedOffset, 3)
                    composer.o0(offsetLambda)
                }
                // cardModifier (modifier through M0_2.c with 1.0f, then M0_2.r with w0.c_2.l) gets
                // the offset lambda first, then the float a of the animated width's t1.f_2 value.
                val result = M0_2.o(
                    D.b_2.u(cardModifier, offsetLambda as c8.c_2),
                    (animatedWidth.value as t1.f_2).a
                )
                composer.q(false)
                return result
            }

            8 -> {
                // Scale and alpha follow the visibility transition.
                val modifier = p1 as w0.r_2
                val composer = p2 as i0.p_2
                (p3 as Number).toInt()
                composer.d0(-1498516085)
                val spatialSpring = Z2_2.D(g0.D_2.FastSpatial, composer)
                val effectsSpring = Z2_2.D(g0.D_2.FastEffects, composer)
                val converter = v.d_2.j
                val transition = target as A0_2
                // Scale is 0.8 for false and 1.0 for true, read once for the current state a and
                // once for the target d. Example: going from false to true gives initialScale 0.8
                // and targetScale 1.0.
                val currentVisible = transition.a.g() as Boolean
                composer.d0(-1553362193)
                val initialScale = if (currentVisible) 1.0f else 0.8f
                composer.q(false)
                val targetState = transition.d
                val targetVisible = targetState.value as Boolean
                composer.d0(-1553362193)
                val targetScale = if (targetVisible) 1.0f else 0.8f
                composer.q(false)
                transition.f()
                composer.d0(386845748)
                composer.q(false)
                val transitionScale = E0_2.d(
                    transition,
                    initialScale,
                    targetScale,
                    spatialSpring,
                    converter,
                    composer,
                    196608
                )
                // Alpha reads the same two states again, but runs from 0 to 1 with the FastEffects
                // spring instead of FastSpatial.
                val currentVisibleForAlpha = transition.a.g() as Boolean
                composer.d0(2073045083)
                val initialAlpha = if (currentVisibleForAlpha) 1.0f else 0.0f
                composer.q(false)
                val targetVisibleForAlpha = targetState.value as Boolean
                composer.d0(2073045083)
                val targetAlpha = if (targetVisibleForAlpha) 1.0f else 0.0f
                composer.q(false)
                transition.f()
                composer.d0(-281714272)
                composer.q(false)
                val transitionAlpha = E0_2.d(
                    transition,
                    initialAlpha,
                    targetAlpha,
                    effectsSpring,
                    converter,
                    composer,
                    196608
                )
                // The single animated scale value is passed as both of the first two floats after
                // modifier, and the alpha as the third.
                val result = D0.C_2.x(
                    modifier,
                    (transitionScale.o.value as Number).toFloat(),
                    (transitionScale.o.value as Number).toFloat(),
                    (transitionAlpha.o.value as Number).toFloat(),
                    0.0f,
                    null,
                    131064
                )
                composer.q(false)
                return result
            }

            13 -> {
                // The cast to Void? succeeds only for null, so any non-null p1 throws.
                p1 as Void?
                val composer = p2 as i0.p_2
                (p3 as Number).toInt()
                (target as q0.e_2).invoke(composer, 0)
                return Unit
            }

        }
    }
}
