/*
 * Renders one of two text columns, picked by kind. Kind 4 stacks a formatted title, a body and a
 * caption taken from a TextStyleHolder. Kind 6 stacks a headline, a StructureEncoder label and a
 * suggestion line; the headline depends on whether a ResultKt has detail. Both kinds emit a column
 * node with the same sequence of composer calls, place their children between h0 and the closing
 * q(true), and separate children with spacers made by D.b_2.f with 4f. Kind 4 can skip all of this
 * based on its change bits; kind 6 reads p3 but never uses it, so it always emits.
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
import app.glyph.model.ConfidenceSummary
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

// Kinds of ComposeContent for screens still out of the build (others), out of
// the build until their screens exist.
class ComposeContent(@JvmField val target: Any?, @JvmField val kind: Int) : c8.f_2 {
    // Each kind is the body of a separate composable lambda.
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            4 -> {
                p1 as C_2
                val composer = p2 as i0.p_2
                val changedBits = (p3 as Number).toInt()
                // Skipping needs both conditions: the masked bits must be exactly 16 and E must
                // return true. Example: changedBits = 16 gives 16 and 0x11 = 16, so E decides;
                // changedBits = 17 gives 17, so the column is emitted whatever E returns.
                if ((changedBits and 0x11) == 16 && composer.E()) {
                    composer.X()
                } else {
                    val modifier = w0.o_2.b
                    // The column gets the modifier passed through D.b_2.x with 16f, while the
                    // spacers below use the plain w0.o_2.b.
                    val itemModifier = D.b_2.x(modifier, 16f)
                    val columnMeasurePolicy = z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val currentComposition = composer.l()
                    val columnModifier = w0.a_2.d(composer, itemModifier)
                    val nodeFactory = W0.g_2.b
                    // Emit the column node and apply its policy, locals, key hash and modifier.
                    composer.h0()
                    // When S is true, k is called with nodeFactory; otherwise r0 is called. The
                    // updates that follow run on either path.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, columnMeasurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, currentComposition)
                    i0.q_2.w(composer, compositeKeyHash, W0.g_2.g)
                    i0.q_2.A(composer, W0.g_2.h)
                    i0.q_2.E(W0.g_2.d, composer, columnModifier)
                    val metadata = target as TextStyleHolder
                    // The title is not shown directly: it is passed to L_2.U as the only format
                    // argument with the resource id, and that result becomes the first text, in
                    // the accent color with style o.
                    val tag = L_2.U(2131755355, arrayOf<Any?>(metadata.title), composer)
                    val typography = M5_2.a
                    val titleStyle = (composer.j(typography) as K5_2).o
                    n5_2.b(
                        tag,
                        null,
                        ColorTokens.accent,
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
                        titleStyle,
                        composer,
                        0,
                        0,
                        131066
                    )
                    val spacing = 4f
                    // Every spacer between texts is w0.o_2.b passed through M0_2.d with the same
                    // 4f value.
                    D.b_2.f(composer, M0_2.d(modifier, spacing))
                    // Body and caption use styles h and l of K5_2, read afresh from
                    // composer.j(typography) each time, in the primary and secondary text colors.
                    val bodyStyle = (composer.j(typography) as K5_2).h
                    val bodyColor = ColorTokens.textPrimary
                    n5_2.b(
                        metadata.body,
                        null,
                        bodyColor,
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
                        bodyStyle,
                        composer,
                        0,
                        0,
                        131066
                    )
                    D.b_2.f(composer, M0_2.d(modifier, spacing))
                    val labelStyle = (composer.j(typography) as K5_2).l
                    val labelColor = ColorTokens.textSecondary
                    n5_2.b(
                        metadata.caption,
                        null,
                        labelColor,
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
                        labelStyle,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // q(true) closes the node opened by h0; every text and spacer above must stay
                    // between the two calls to be emitted within that node.
                    composer.q(true)
                }
                return Unit
            }

            6 -> {
                // p1 is only type-checked as D_2, and there is no skip check, so this column is
                // emitted on every call.
                p1 as D_2
                val composer = p2 as i0.p_2
                (p3 as Number).toInt()
                val columnModifier = w0.o_2.b
                val columnMeasurePolicy = z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val currentComposition = composer.l()
                val columnLayoutModifier = w0.a_2.d(composer, columnModifier)
                val nodeFactory = W0.g_2.b
                // Emit the column node and apply its policy, locals, key hash and modifier.
                composer.h0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.r0()
                }
                i0.q_2.E(W0.g_2.f, composer, columnMeasurePolicy)
                i0.q_2.E(W0.g_2.e, composer, currentComposition)
                i0.q_2.w(composer, compositeKeyHash, W0.g_2.g)
                i0.q_2.A(composer, W0.g_2.h)
                i0.q_2.E(W0.g_2.d, composer, columnLayoutModifier)
                val state = target as ResultKt
                val headline: String
                // Each branch opens its own d0 group with a different key and closes it with
                // q(false) before the shared code, so the groups stay balanced whether or not
                // detail is set. With detail, resource 2131755333 is passed to L_2.U with detail
                // as its argument; without it, 2131755332 is passed to L_2.T alone.
                if (state.detail != null) {
                    composer.d0(564501286)
                    headline = L_2.U(2131755333, arrayOf<Any?>(state.detail!!), composer)
                    composer.q(false)
                } else {
                    composer.d0(564617629)
                    headline = L_2.T(2131755332, composer)
                    composer.q(false)
                }
                val typography = M5_2.a
                val headlineStyle = (composer.j(typography) as K5_2).j
                n5_2.b(
                    headline,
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
                    headlineStyle,
                    composer,
                    0,
                    0,
                    131066
                )
                val spacing = 4f
                D.b_2.f(composer, M0_2.d(columnModifier, spacing))
                // Between the two 4f spacers, StructureEncoder.label gets a resource string, style
                // a of the typography, the composer and 0.
                StructureEncoder.label(L_2.T(2131755061, composer), (composer.j(typography) as K5_2).a, composer, 0)
                D.b_2.f(composer, M0_2.d(columnModifier, spacing))
                // The suggestion ends the column in the muted color with style h, the same style
                // kind 4 uses for its body.
                val suggestion = L_2.T(2131755349, composer)
                val suggestionStyle = (composer.j(typography) as K5_2).h
                n5_2.b(
                    suggestion,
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
                    suggestionStyle,
                    composer,
                    0,
                    0,
                    131066
                )
                // Closes the node opened by h0 at the top of this kind.
                composer.q(true)
                return Unit
            }
        }
    }
}
