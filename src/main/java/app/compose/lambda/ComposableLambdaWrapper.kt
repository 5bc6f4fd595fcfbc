package app.compose.lambda

import app.di.NavigationAction
import reader.ReaderScreenKt
import app.stories.ui.ReaderUiState
import app.stories.ui.StoryViewModel
import app.theme.ColorTokens
import ui.ContentLambda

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
     * The parameters are stored in a different order: content goes to thirdArg and scope to
     * secondArg, with kind fixed at 3. That matches what branch 3 reads, so swapping them here
     * would fail its casts.
     */
    constructor(state: v.A0_2, content: q0.e_2, scope: app.compose.lambda.A5_2) : this(state, scope, content, 3)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Every remembered value below is compared with emptyValue by identity (===), not by
        // equality, to tell a slot that was never filled from one that holds a value.
        val emptyValue = i0.k_2.a
        val modifierCompanion = w0.o_2.b

        // The captured values must match the types cast for the chosen kind. A mismatch throws
        // ClassCastException only when the lambda is invoked, not when it is built.
        when (kind) {
            0 -> {
                val composer = composerArg as i0.p_2
                // changedArg must be a Number. Only its low two bits are tested, so a value of 6
                // (binary 110) counts the same as 2 here.
                val changed = (changedArg as Number).toInt()
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val padding = c0.n1_2.d
                    val columnModifier = x.z_2.u(
                        D.b_2.H(D.b_2.z(firstArg as w0.r_2, 0.0f, padding, 1), D.o0_2.Max),
                        secondArg as x.S0
                    )
                    val measurePolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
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
                    // The hash is written on the composer.S path, or when the value read back
                    // differs from keyHash. An unchanged hash skips the write.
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
                    var offsetLambda = composer.P()
                    // The offset lambda is rebuilt only when offsetState differs or no value was
                    // stored yet. Otherwise the earlier instance is passed on, so its identity
                    // stays stable across calls.
                    if (stateChanged || offsetLambda === emptyValue) {
                        offsetLambda = c0.r0_2(offsetState, 2)
                        composer.o0(offsetLambda)
                    }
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
                    // A Hidden state with a.e() false takes the fixed d0.m_2.c insets and never
                    // reads secondArg. In that case secondArg may even be null.
                    if ((visibilityState.b.value as d0.o_2) == d0.o_2.Hidden && !visibilityState.a.e()) {
                        // Each d0 key is unique in this method and is paired with exactly one
                        // q(false). Reusing a key or dropping a q(false) would break the pairing.
                        composer.d0(-1636784822)
                        composer.q(false)
                        insets = d0.m_2.c
                    } else {
                        composer.d0(-1636686025)
                        // The navigation type is matched as an exact, case-sensitive string. Any
                        // other value, including an empty one, falls through to d0.m_2.c.
                        val navigationType = secondArg as String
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
                                // 0x30 or 9 evaluates to 57 (48 | 9). The result is then passed
                                // again with 9 alone on the next line.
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
                        // This closes the outer d0(-1636686025) group. Each inner branch already
                        // closes its own group before reaching here.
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
            6 -> {
                val composer = composerArg as i0.p_2
                // Kinds 6 and above use a different skip test from kinds 0 to 5. They skip only
                // when the low bits equal 2 and composer.E() is true.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    // The state is read from thirdArg on every invocation, so each call passes the
                    // latest ReaderUiState. The value must be of that type or the cast throws.
                    val state = (thirdArg as i0.Y<*>).value as ReaderUiState
                    val viewModel = firstArg as StoryViewModel

                    composer.d0(1466767302)
                    // Each callback below is keyed on the same viewModel. A different view model
                    // instance rebuilds all ten bound references; the same instance reuses them.
                    val prevChanged = composer.h(viewModel)
                    var prevRemembered = composer.P()
                    if (prevChanged || prevRemembered === emptyValue) {
                        prevRemembered = viewModel::prevChapter
                        composer.o0(prevRemembered)
                    }
                    composer.q(false)
                    val onPrev = prevRemembered as () -> Unit

                    composer.d0(1466769094)
                    val nextChanged = composer.h(viewModel)
                    var nextRemembered = composer.P()
                    if (nextChanged || nextRemembered === emptyValue) {
                        nextRemembered = viewModel::nextChapter
                        composer.o0(nextRemembered)
                    }
                    composer.q(false)
                    val onNext = nextRemembered as () -> Unit

                    composer.d0(1466770823)
                    val restartChanged = composer.h(viewModel)
                    var restartRemembered = composer.P()
                    if (restartChanged || restartRemembered === emptyValue) {
                        restartRemembered = viewModel::restartStory
                        composer.o0(restartRemembered)
                    }
                    composer.q(false)
                    val onRestart = restartRemembered as () -> Unit

                    composer.d0(1466772679)
                    val submitChanged = composer.h(viewModel)
                    var submitRemembered = composer.P()
                    if (submitChanged || submitRemembered === emptyValue) {
                        submitRemembered = viewModel::submitAnswer
                        composer.o0(submitRemembered)
                    }
                    composer.q(false)
                    // The cast checks only that this is a two-argument function. A mismatched
                    // signature would fail when ReaderScreen calls it.
                    val onSubmit = submitRemembered as (Int, String) -> Unit

                    composer.d0(1466774667)
                    val updateChanged = composer.h(viewModel)
                    var updateRemembered = composer.P()
                    if (updateChanged || updateRemembered === emptyValue) {
                        updateRemembered = viewModel::updateWriteInput
                        composer.o0(updateRemembered)
                    }
                    composer.q(false)
                    val onUpdateInput = updateRemembered as (Int, String) -> Unit

                    composer.d0(1466776423)
                    val speakChanged = composer.h(viewModel)
                    var speakRemembered = composer.P()
                    if (speakChanged || speakRemembered === emptyValue) {
                        speakRemembered = viewModel::speakChapter
                        composer.o0(speakRemembered)
                    }
                    composer.q(false)
                    val onSpeak = speakRemembered as () -> Unit

                    composer.d0(1466778220)
                    val retryChanged = composer.h(viewModel)
                    var retryRemembered = composer.P()
                    if (retryChanged || retryRemembered === emptyValue) {
                        retryRemembered = viewModel::retryChapterImage
                        composer.o0(retryRemembered)
                    }
                    composer.q(false)
                    val onRetryImage = retryRemembered as () -> Unit

                    composer.d0(1466780231)
                    val dismissErrorChanged = composer.h(viewModel)
                    var dismissErrorRemembered = composer.P()
                    if (dismissErrorChanged || dismissErrorRemembered === emptyValue) {
                        dismissErrorRemembered = viewModel::dismissError
                        composer.o0(dismissErrorRemembered)
                    }
                    composer.q(false)
                    val onDismissError = dismissErrorRemembered as () -> Unit

                    composer.d0(1466782186)
                    val dismissTtsChanged = composer.h(viewModel)
                    var dismissTtsRemembered = composer.P()
                    if (dismissTtsChanged || dismissTtsRemembered === emptyValue) {
                        dismissTtsRemembered = viewModel::dismissLocalTts
                        composer.o0(dismissTtsRemembered)
                    }
                    composer.q(false)
                    val onDismissTts = dismissTtsRemembered as () -> Unit

                    composer.d0(1466784137)
                    val ttsDoneChanged = composer.h(viewModel)
                    var ttsDoneRemembered = composer.P()
                    if (ttsDoneChanged || ttsDoneRemembered === emptyValue) {
                        ttsDoneRemembered = viewModel::onLocalTtsDone
                        composer.o0(ttsDoneRemembered)
                    }
                    composer.q(false)
                    val onTtsDone = ttsDoneRemembered as () -> Unit

                    composer.d0(1466785808)
                    val navController = secondArg as r2.z_2
                    // The back action is keyed on navController, not on viewModel, so changing the
                    // view model alone keeps the old back action.
                    val backChanged = composer.h(navController)
                    var backRemembered = composer.P()
                    if (backChanged || backRemembered === emptyValue) {
                        // 20 is passed through unchanged to NavigationAction.
                        backRemembered = NavigationAction(navController, 20)
                        composer.o0(backRemembered)
                    }
                    // Here the cast comes before q(false), unlike the other callbacks. Both values
                    // are already fixed at that point, so the order has no effect.
                    val onBack = backRemembered as () -> Unit
                    composer.q(false)

                    // The arguments are positional and must stay in this order. Swapping two () ->
                    // Unit callbacks would still compile but wire the wrong actions.
                    ReaderScreenKt.ReaderScreen(
                        state, onPrev, onNext, onRestart, onSubmit, onUpdateInput,
                        onSpeak, onRetryImage, onDismissError, onDismissTts, onTtsDone,
                        onBack, null, composer, 0, 0
                    )
                }
            }
            else -> {
                // Every kind outside 0 to 6, including negative values, ends up in this branch.
                val composer = composerArg as i0.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.E()) {
                    composer.X()
                } else {
                    val centerVertically = w0.c_2.p
                    val rowModifier = D.b_2.x(modifierCompanion, 16)
                    val rowPolicy = D.G0_2.a(D.n_2.a, centerVertically, composer, 48)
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
                    val setMeasurePolicy = W0.g_2.f
                    i0.q_2.E(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = W0.g_2.e
                    i0.q_2.E(setLocals, composer, localMap)
                    val setHash = W0.g_2.g
                    // This row writes its hash and applies W0.g_2.h through helpers, unlike the
                    // conditional hash write in kinds 0 to 5.
                    i0.q_2.w(composer, keyHash, setHash)
                    val applyNode = W0.g_2.h
                    i0.q_2.A(composer, applyNode)
                    val setModifier = W0.g_2.d
                    i0.q_2.E(setModifier, composer, materialized)

                    val shape = L.e_2.a(12)
                    val containerColor = D0.w_2.b(0.12f, ColorTokens.accent)
                    val title = secondArg as String
                    c0.y4_2.a(
                        D.M0_2.k(modifierCompanion, 48), shape, containerColor, 0L, 0.0f, 0.0f, null,
                        q0.j_2.d(2084738297, ContentLambda(21, firstArg as J0.f_2, title), composer),
                        composer, 12582918, 120
                    )
                    D.b_2.f(composer, D.M0_2.o(modifierCompanion, 14))

                    // The weight is the literal 1.0f, so this condition is false and no error is
                    // raised. Any new weight must stay above zero.
                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = D.s0_2(e8.a_2.n(1.0f, Float.MAX_VALUE), true)
                    val columnPolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnMaterialized = w0.a_2.d(composer, weightModifier)
                    // The inner column reuses the constructor from the outer row.
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(setMeasurePolicy, composer, columnPolicy)
                    i0.q_2.E(setLocals, composer, columnLocalMap)
                    // The column passes its own columnKeyHash but reuses setHash and applyNode
                    // from the row.
                    c0.p_2.v(columnKeyHash, composer, setHash, composer, applyNode)
                    i0.q_2.E(setModifier, composer, columnMaterialized)

                    val typographyLocal = app.compose.lambda.M5_2.a
                    val titleStyle = (composer.j(typographyLocal) as app.compose.lambda.K5_2).h
                    c0.n5_2.b(
                        title, null, ColorTokens.textPrimary, 0L, null, l1.z_2.l, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131002
                    )
                    D.b_2.f(composer, D.M0_2.d(modifierCompanion, 2))
                    val subtitleStyle = (composer.j(typographyLocal) as app.compose.lambda.K5_2).l
                    val subtitleColor = ColorTokens.textSecondary
                    c0.n5_2.b(
                        thirdArg as String, null, subtitleColor, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 131066
                    )
                    // Two closing calls match the two h0 calls: the column first, then the row.
                    // Adding a nested node needs its own closing call before these.
                    composer.q(true)
                    composer.q(true)
                }
            }
        }
        // Every kind returns Unit. The result carries no information about which branch ran.
        return Unit
    }
}
