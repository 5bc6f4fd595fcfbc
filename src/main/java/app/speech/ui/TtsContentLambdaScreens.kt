/*
 * TtsContentLambda is a two-argument body picked by kind, with two captured values, first and
 * second. invoke casts p1 to i0.p_2, held in composer, and p2 to a number of flag bits. It runs
 * one branch and returns O7.A_2.a after any branch that completes. Branches gate their work either
 * on (p2 and 3) == 2 together with composer.E(), or on composer.U. When the gate fails, only
 * composer.X() runs. Cached lambdas live in the slot read by composer.P(). They are rebuilt and
 * stored with o0() only when P() returns the empty marker or, in most cases, when an input
 * reported a change. Several branches build a layout node by the same fixed call sequence.
 */
package app.speech.ui

import D.A0_2
import D.G0_2
import D.K0_2
import D.M0_2
import D.s0_2
import D0.T_2
import actions.ContextActionLambda
import actions.TabClickLambda
import android.content.Context
import app.compose.lambda.G5_2
import app.compose.lambda.H4_2
import app.compose.lambda.K5_2
import app.compose.lambda.M5_2
import app.compose.lambda.R4_2
import app.compose.lambda.X0_2
import app.compose.lambda.X2_2
import app.compose.lambda.Y4_2
import app.compose.lambda.Z1_2
import app.compose.lambda.Z2_2
import app.compose.lambda.a3_2
import app.compose.lambda.g3_2
import app.compose.lambda.h4_2
import app.compose.lambda.n5_2
import app.compose.lambda.o3_2
import app.compose.lambda.q3_2
import app.compose.lambda.r0_2
import app.compose.lambda.y4_2
import confirm.ConfirmLambda
import dialog.DialogLambdas
import app.ui.screens.h0_2
import app.ui.screens.w0_2
import expand.ToggleLambda
import i0.Y
import i0.e0_2
import i0.e1_2
import info.InfoItem
import links.LinkLambdas
import tabs.TabDefinitions
import tabs.TabLabelLambda
import app.theme.ColorTokens
import topbar.ActionsLambda
import topbar.NavigationIconLambda
import topbar.TopBarLambdas
import x.p0_2

// Kinds 3, 5-14, 16-18, 20-23 and the navigation entry body of TtsContentLambda, out of the build until their
// screens exist.
// Composable lambda bodies shared by several screens; [kind] selects the body.
class TtsContentLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : c8.e_2 {

    /**
     * Stores function in first and text in second. Kind 17, for instance, then casts first to
     * q0.e_2 and second to String.
     */
    constructor(text: String, function: O7.e_2, kind: Int) : this(kind, function, text)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once per call. empty is the marker compared against P() results, baseModifier
        // starts every modifier chain, and unit is the value returned.
        val empty = i0.k_2.a
        val baseModifier = w0.o_2.b
        val unit = O7.A_2.a
        when (kind) {
            3 -> {
                val composer = p1 as i0.p_2
                // Only X() runs when (p2 and 3) == 2 and composer.E() is true; any other flags
                // draw the tabs. For example, p2 = 6 gives 6 and 3 = 2, which is the case that
                // defers to E().
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // One R4_2.b call per entry of TabDefinitions.titles. selected is true only
                    // for the index equal to f() of the pager's state, so three titles with f() ==
                    // 1 mark only the second tab. Each click lambda sits between d0(652821821) and
                    // q(false). It is rebuilt when scope, pagerState or index changed, or the slot
                    // holds empty.
                    TabDefinitions.titles.forEachIndexed { index, titleRes ->
                        val titleId = (titleRes as Number).toInt()
                        val pagerState = first as I.c_2
                        val selected = (pagerState.d.d as e0_2).f() == index
                        composer.d0(652821821)
                        val scope = second as n8.B_2
                        val changedTab = composer.h(scope) or composer.f(pagerState) or composer.d(index)
                        var onClick = composer.P()
                        if (changedTab || onClick === empty) {
                            onClick = TabClickLambda(index, pagerState, scope)
                            composer.o0(onClick)
                        }
                        val click = onClick as c8.a_2
                        composer.q(false)
                        R4_2.b(
                            selected, click, null, false,
                            q0.j_2.d(857507457, TabLabelLambda(titleId, pagerState, index), composer), null, 0L, 0L,
                            null, composer, 24576
                        )
                    }
                }
            }
            5 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                // U receives bit 0 of changed and whether bits 0–1 differ from 2. changed = 2
                // passes 0 and false, and changed = 3 passes 1 and true. When U returns false,
                // only X() runs.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val paddedModifier = D.b_2.w(baseModifier, c0.h_2.g)
                    // first is only tested for null: null picks w0.c_2.r, any other value
                    // w0.c_2.s. Padding c0.h_2.g is applied before the alignment.
                    val alignment = if (first == null) w0.c_2.r else w0.c_2.s
                    val alignedModifier = paddedModifier.e(D.e0_2(alignment))
                    val boxPolicy = D.u_2.d(w0.c_2.a, false)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, alignedModifier)
                    val nodeFactory = W0.g_2.b
                    // The node sequence is h0(), then k(nodeFactory) when composer.S is true or
                    // r0() when it is false. Policy, locals, hash and modifier follow through
                    // i0.q_2.E, then the content, then q(true). The hash is written only when S is
                    // true or P() differs from it. Kinds 6, 10, 14 and 17 repeat this order, each
                    // closing its own h0() with q(true).
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, boxPolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setCompositeKeyHash = W0.g_2.g
                    if (composer.S || composer.P() != hash) {
                        B2.E_2.z(hash, composer, hash, setCompositeKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (second as c8.e_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            6 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // first is the A0_2 padding, applied after M0_2.a with c0.y_2.c and c0.y_2.d.
                    // The row policy comes from G0_2.a with D.n_2.e and w0.c_2.p. second is
                    // invoked through b with K0_2.a and flag 6.
                    val paddedModifier = D.b_2.w(M0_2.a(baseModifier, c0.y_2.c, c0.y_2.d), first as A0_2)
                    val rowPolicy = G0_2.a(D.n_2.e, w0.c_2.p, composer, 54)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, paddedModifier)
                    val nodeFactory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, rowPolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setCompositeKeyHash = W0.g_2.g
                    if (composer.S || composer.P() != hash) {
                        B2.E_2.z(hash, composer, hash, setCompositeKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (second as c8.f_2).b(K0_2.a, composer, 6)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            7 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Passes (first as K5_2).j and second straight to n5_2.a; no node is built
                    // here.
                    n5_2.a((first as K5_2).j, second as q0.e_2, composer, 0)
                } else {
                    composer.X()
                }
            }
            8 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val layoutModifier = U0.G_2.n(baseModifier, "indicator")
                    val indicatorState = first as e1_2
                    // The graphics block r0_2(indicatorState, 1) is rebuilt only when the state
                    // changed or the slot held empty. It wraps the modifier tagged "indicator"
                    // before x.z_2.f adds (second as Z1_2).c and the q3_2.b value.
                    val changedState = composer.f(indicatorState)
                    var graphicsBlock = composer.P()
                    if (changedState || graphicsBlock === empty) {
                        graphicsBlock = r0_2(indicatorState, 1)
                        composer.o0(graphicsBlock)
                    }
                    D.u_2.a(
                        x.z_2.f(
                            D0.C_2.w(layoutModifier, graphicsBlock as c8.c_2), (second as Z1_2).c,
                            q3_2.b(g0.G_2.f, composer)
                        ),
                        composer, 0
                    )
                } else {
                    composer.X()
                }
            }
            9 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Clips the modifier tagged "indicatorRipple" with first, then p0_2.a adds
                    // second with the ripple from a3_2.a(0.0f, 7, 0L, false). Unlike kind 8,
                    // nothing is cached in the slot.
                    val clippedModifier = A0.i.a(U0.G_2.n(baseModifier, "indicatorRipple"), first as D0.Q_2)
                    val ripple = a3_2.a(0.0f, 7, 0L, false)
                    D.u_2.a(p0_2.a(clippedModifier, second as h0_2, ripple), composer, 0)
                } else {
                    composer.X()
                }
            }
            10 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Uses the same node sequence as kind 5 but on the bare baseModifier, with no
                    // padding or alignment. The content is first, invoked through b with second as
                    // its g3_2 argument.
                    val boxPolicy = D.u_2.d(w0.c_2.a, false)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, baseModifier)
                    val nodeFactory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, boxPolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setCompositeKeyHash = W0.g_2.g
                    if (composer.S || composer.P() != hash) {
                        B2.E_2.z(hash, composer, hash, setCompositeKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (first as q0.e_2).b(second as g3_2, composer, 6)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            11 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // second may be null by its type, but the !! below makes a null value throw
                    // NullPointerException.
                    val tabPositions = second as h4_2?
                    (first as c8.f_2).b(tabPositions!!, composer, 0)
                } else {
                    composer.X()
                }
            }
            12 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                // first.b receives second cast to Y4_2 with flag 6; kind 13 instead passes an
                // ArrayList unchanged with flag 0.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    (first as c8.f_2).b(second as Y4_2, composer, 6)
                } else {
                    composer.X()
                }
            }
            13 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val list = second as ArrayList<*>
                    (first as c8.f_2).b(list, composer, 0)
                } else {
                    composer.X()
                }
            }
            14 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // StateLambda(first, 15) is built only when the slot holds empty. A different
                    // first alone does not rebuild it, unlike the other cached blocks, which also
                    // check their inputs.
                    var positionedBlock = composer.P()
                    if (positionedBlock === empty) {
                        positionedBlock = StateLambda(first as Y, 15)
                        composer.o0(positionedBlock)
                    }
                    val positionedModifier = U0.G_2.o(baseModifier, positionedBlock as c8.c_2)
                    val boxPolicy = D.u_2.d(w0.c_2.a, false)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, positionedModifier)
                    val nodeFactory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, boxPolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setCompositeKeyHash = W0.g_2.g
                    if (composer.S || composer.P() != hash) {
                        B2.E_2.z(hash, composer, hash, setCompositeKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (second as q0.e_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            16 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Draws indices from 0 up to items.c, read from the value of the first state,
                    // rather than the length of items.a. An item without colors gets
                    // d0.d_2.a(null, null, composer, 7) inside group -1318161508, and the others
                    // open group -1318162655. Both groups close with q(false) before d0.m_2.d
                    // draws the item with second as its first argument.
                    val items = ((first as e1_2).value as d0.p_2).a
                    val content = items.a
                    val size = items.c
                    for (index in 0 until size) {
                        val item = content[index] as d0.e_2
                        val itemModifier = item.d
                        var colors = item.i
                        if (colors == null) {
                            composer.d0(-1318161508)
                            colors = d0.d_2.a(null, null, composer, 7)
                        } else {
                            composer.d0(-1318162655)
                        }
                        composer.q(false)
                        val icon = item.b
                        val label = item.c
                        val badge = item.h
                        val interactionSource = item.j
                        d0.m_2.d(
                            second as String, item.a, icon, label, item.f, itemModifier, item.e, badge, colors,
                            interactionSource, composer, 805306374, 0
                        )
                    }
                } else {
                    composer.X()
                }
            }
            17 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val text = second as String
                    // StringLambda(text, 11) is rebuilt only when text changed or the slot held
                    // empty. The e1.p_2.a modifier built from it, with false, wraps the node whose
                    // content is first.
                    val changedText = composer.f(text)
                    var semanticsBlock = composer.P()
                    if (changedText || semanticsBlock === empty) {
                        semanticsBlock = StringLambda(text, 11)
                        composer.o0(semanticsBlock)
                    }
                    val semanticsModifier = e1.p_2.a(baseModifier, false, semanticsBlock as c8.c_2)
                    val boxPolicy = D.u_2.d(w0.c_2.a, false)
                    val hash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, semanticsModifier)
                    val nodeFactory = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, boxPolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setCompositeKeyHash = W0.g_2.g
                    if (composer.S || composer.P() != hash) {
                        B2.E_2.z(hash, composer, hash, setCompositeKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (first as q0.e_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            18 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                // first.b receives second cast to w0_2 with flag 6.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    (first as q0.e_2).b(second as w0_2, composer, 6)
                } else {
                    composer.X()
                }
            }
            20 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // The ConfirmLambda(2, action, second) click is cached on action alone, so a
                    // new second with the same action keeps the old lambda. The button's content
                    // is DialogLambdas.confirmButtonContent.
                    composer.d0(-719515095)
                    val action = first as c8.a_2
                    val changedAction = composer.f(action)
                    var onClick = composer.P()
                    if (changedAction || onClick === empty) {
                        onClick = ConfirmLambda(2, action, second as Y)
                        composer.o0(onClick)
                    }
                    val click = onClick as c8.a_2
                    composer.q(false)
                    Z2_2.q(
                        click, null, false, null, null, null, null, null, null, DialogLambdas.confirmButtonContent,
                        composer, 805306368, 510
                    )
                }
            }
            21 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    val tint = ColorTokens.accent
                    // Draws first as J0.f_2 with second as its string, tinted ColorTokens.accent.
                    // The modifier comes from D.b_2.x with 12f, then M0_2.k with 24f.
                    val iconModifier = M0_2.k(D.b_2.x(baseModifier, 12f), 24f)
                    X0_2.b(first as J0.f_2, second as String, iconModifier, tint, composer, 384, 0)
                }
            }
            22 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Calls the l member of first with second cast to r2.i and flag 0.
                    val destinationContent = (first as s2.m_2).l
                    destinationContent.b(second as r2.i, composer, 0)
                }
            }
            23 -> {
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // Hands first as t0.c_2 and second as content to n0.n_2.c.
                    val content = second as q0.e_2
                    n0.n_2.c(first as t0.c_2, content, composer, 0)
                }
            }
            else -> {
                // Every kind without its own branch lands here, including 0–2, 4, 15, 19 and any
                // value above 23. Such a caller must pass first as an r2.i whose b is an s2.h_2,
                // and second as a u.n_2.
                val composer = p1 as i0.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    val entry = first as r2.i
                    val destination = entry.b as s2.h_2
                    destination.f.k(second as u.n_2, entry, composer, 0)
                }
            }
        }
        return unit
    }
}
