/*
 * Runs one of six composable bodies, picked by kind, each time this lambda is invoked with a
 * composer and a changed mask. Every kind first passes bit 0 of the mask, and whether its low two
 * bits differ from 2, to composer.U; when that returns false it calls composer.X instead of the
 * body. Kinds 0, 1, 3 and 5 open a layout node with a measure policy and modifier, then run the
 * content held in thirdArg inside it. Kinds 2 and 4 emit a single call with no node of their own.
 * The three captured values carry different types per kind, and each branch casts them as it
 * needs.
 */
package app.compose.lambda

import app.di.NavigationAction
import reader.ReaderScreenKt
import app.stories.ui.ReaderUiState
import app.stories.ui.StoryViewModel
import app.theme.ColorTokens
import ui.ContentLambda

// Kinds 0-5 of ComposableLambdaWrapper: androidx.compose.material3 (dropdown menu column and
// item, navigation bar item indicator, tooltip box, NavigationSuiteScaffold insets), a library
// copy kept out of the build.
/**
 * Composable lambda bodies sharing one class: [kind] selects the body, and the
 * three captured values are read according to it.
 */
class ComposableLambdaWrapper(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Maps to kind 3 with the arguments reordered. state stays firstArg, scope goes to secondArg
     * and content to thirdArg, which are the positions kind 3 casts them from.
     */
    constructor(state: v.A0_2, content: q0.e_2, scope: app.compose.lambda.A5_2) : this(state, scope, content, 3)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // These values are read once for all kinds. Kind 2 compares its stored slot against
        // emptyValue, and kinds 1, 2, 3 and 5 build on modifierCompanion.
        val emptyValue = i0.k_2.a
        val modifierCompanion = w0.o_2.b

        when (kind) {
            0 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                // For a mask of 3 the call receives 1 and true; for a mask of 2 it receives 0 and
                // false.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val padding = c0.n1_2.d
                    // The caller's modifier in firstArg first gets padding from c0.n1_2.d, then
                    // D.o0_2.Max through D.b_2.H, then secondArg through x.z_2.u, in that order.
                    val columnModifier = x.z_2.u(
                        D.b_2.H(D.b_2.z(firstArg as w0.r_2, 0.0f, padding, 1), D.o0_2.Max),
                        secondArg as x.S0
                    )
                    val measurePolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    // The node steps below keep a fixed order. Read the key hash, local map and
                    // materialized modifier, then call h0. Create the node with constructor when
                    // composer.S is true, or call r0 otherwise. Apply the measure policy, locals,
                    // hash and modifier setters, run the content, and finish with q(true). Kinds
                    // 1, 3 and 5 repeat the same sequence.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, columnModifier)
                    val constructor = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setHash = W0.g_2.g
                    // The hash setter runs when composer.S is true or when composer.P() differs
                    // from keyHash; it is left out when they match.
                    if (composer.S || composer.P() != keyHash) {
                        B2.E_2.z(keyHash, composer, keyHash, setHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (thirdArg as q0.e_2).b(D.C_2.a, composer, 6)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            1 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                // In the body, a non-null firstArg or secondArg each turns on c0.n1_2.c in one
                // padding slot. With firstArg set and secondArg null the four values are
                // c0.n1_2.c, 0f, 0f, 0f; with both null they are all zero.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Horizontal padding only on the sides that have content
                    val rowModifier = D.b_2.B(
                        D.K0_2.a.a(modifierCompanion, true),
                        if (firstArg != null) c0.n1_2.c else 0f,
                        0.0f,
                        if (secondArg != null) c0.n1_2.c else 0f,
                        0.0f,
                        10
                    )
                    val measurePolicy = D.u_2.d(w0.c_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, rowModifier)
                    val constructor = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setHash = W0.g_2.g
                    if (composer.S || composer.P() != keyHash) {
                        B2.E_2.z(keyHash, composer, keyHash, setHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (thirdArg as q0.e_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            2 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val indicatorModifier = U0.G_2.n(modifierCompanion, "indicator")
                    val offsetState = firstArg as i0.e1_2
                    val stateChanged = composer.f(offsetState)
                    // The offset lambda is kept in the composition. It is rebuilt from offsetState
                    // and stored with composer.o0 only when composer.f(offsetState) returns true
                    // or the slot still holds emptyValue. Otherwise the instance read from
                    // composer.P() is reused.
                    var offsetLambda = composer.P()
                    if (stateChanged || offsetLambda === emptyValue) {
                        offsetLambda = c0.r0_2(offsetState, 2)
                        composer.o0(offsetLambda)
                    }
                    // The indicator-tagged modifier takes the offset lambda first, then
                    // secondArg.c and thirdArg through x.z_2.f. D.u_2.a is the only call this kind
                    // emits.
                    D.u_2.a(
                        x.z_2.f(
                            D0.C_2.w(indicatorModifier, offsetLambda as (Any?) -> Unit),
                            (secondArg as app.compose.lambda.C2_2).c,
                            thirdArg as D0.Q_2
                        ),
                        composer, 0
                    )
                } else {
                    composer.X()
                }
            }
            3 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val contentModifier = w0.a_2.b(modifierCompanion, R.m_2(firstArg as v.A0_2, 8))
                    val measurePolicy = D.u_2.d(w0.c_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, contentModifier)
                    val constructor = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setHash = W0.g_2.g
                    if (composer.S || composer.P() != keyHash) {
                        B2.E_2.z(keyHash, composer, keyHash, setHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (thirdArg as q0.e_2).b(secondArg as app.compose.lambda.A5_2, composer, 6)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
            4 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    // Kind 4 forwards its three captured values as the second to fourth arguments,
                    // with null first and 0 last. firstArg must be a String and thirdArg a
                    // one-argument function, or the casts throw.
                    d0.m_2.c(
                        null,
                        firstArg as String,
                        secondArg as d0.c_2,
                        thirdArg as (Any?) -> Unit,
                        composer,
                        0
                    )
                } else {
                    composer.X()
                }
            }
            5 -> {
                val composer = composerArg as i0.p_2
                val changed = (changedArg as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val visibilityState = firstArg as d0.n_2
                    // Insets padding depends on the navigation type
                    val insets: D.W0_2
                    // Insets fall back to d0.m_2.c when the visibility state's current value is
                    // Hidden and visibilityState.a.e() is false; otherwise secondArg decides them.
                    if ((visibilityState.b.value as d0.o_2) == d0.o_2.Hidden && !visibilityState.a.e()) {
                        // On each path every d0 call is matched by a q(false) before insets is
                        // used, so each branch calls the two equally often. The outer else closes
                        // its own d0 at its end.
                        composer.d0(-1636784822)
                        composer.q(false)
                        insets = d0.m_2.c
                    } else {
                        composer.d0(-1636686025)
                        val navigationType = secondArg as String
                        // The navigation type is matched by exact string equality. Any other
                        // value, including one in a different case, takes the d0.m_2.c fallback.
                        if (navigationType == "NavigationBar") {
                            composer.d0(-1715358946)
                            val barInsets = app.compose.lambda.Y1_2.a(composer)
                            insets = D.u0_2(barInsets, 32)
                            composer.q(false)
                        } else {
                            val isRail = navigationType == "NavigationRail"
                            if (isRail) {
                                composer.d0(-1715350915)
                                val holderA = D.g_2.e(composer)
                                val holderB = D.g_2.e(composer)
                                val union = D.Q0_2(holderA.g, holderB.b)
                                // The union of holderA.g and holderB.b is limited twice, first
                                // with 0x30 or 9, which is 57, and then with 9.
                                val limited = D.u0_2(union, 0x30 or 9)
                                val railInsets = D.u0_2(limited, 9)
                                composer.q(false)
                                insets = railInsets
                            } else if (navigationType == "NavigationDrawer") {
                                composer.d0(-1715343185)
                                val drawerBase = app.compose.lambda.D0_2.a(composer)
                                val drawerInsets = D.u0_2(drawerBase, 9)
                                composer.q(false)
                                insets = drawerInsets
                            } else {
                                composer.d0(-1715340960)
                                composer.q(false)
                                insets = d0.m_2.c
                            }
                        }
                        composer.q(false)
                    }
                    val paddedModifier = D.b_2.l(modifierCompanion, insets)
                    val measurePolicy = D.u_2.d(w0.c_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w0.a_2.d(composer, paddedModifier)
                    val constructor = W0.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, localMap)
                    val setHash = W0.g_2.g
                    if (composer.S || composer.P() != keyHash) {
                        B2.E_2.z(keyHash, composer, keyHash, setHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (thirdArg as (Any?, Any?) -> Any?).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
            }
        }
        // A kind outside 0 to 5 matches no branch, emits nothing and still returns Unit.
        return Unit
    }
}
