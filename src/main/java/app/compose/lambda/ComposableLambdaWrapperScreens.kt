/*
 * Draws a horizontal row for any kind. The row holds a 48-size box built by c0.y4_2.a around the
 * content from ContentLambda(21, firstArg, title), then a 14 spacer, then a weighted column. The
 * column shows the title from secondArg above the subtitle from thirdArg. The when has only an
 * else branch, so kind does not change the output. The row and the column are opened with the same
 * node sequence, one nested inside the other.
 */
package app.compose.lambda

import app.di.NavigationAction
import reader.ReaderScreenKt
import app.stories.ui.ReaderUiState
import app.stories.ui.StoryViewModel
import app.theme.ColorTokens
import ui.ContentLambda

// The else kind of ComposableLambdaWrapper (an icon row with a title and subtitle), out of the
// build until its screen exists.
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

    constructor(state: v.A0_2, content: q0.e_2, scope: app.compose.lambda.A5_2) : this(state, scope, content, 3)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val emptyValue = i0.k_2.a
        val modifierCompanion = w0.o_2.b

        when (kind) {
            else -> {
                val composer = composerArg as i0.p_2
                // The body is skipped through composer.X only when the mask's low two bits are 2
                // and composer.E() returns true. A mask of 0 or 1 always builds the row.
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
                    // The hash setter goes to i0.q_2.w together with keyHash, and applyNode goes
                    // to i0.q_2.A; neither is guarded by an S or P check at this level.
                    i0.q_2.w(composer, keyHash, setHash)
                    val applyNode = W0.g_2.h
                    i0.q_2.A(composer, applyNode)
                    val setModifier = W0.g_2.d
                    i0.q_2.E(setModifier, composer, materialized)

                    val shape = L.e_2.a(12)
                    val containerColor = D0.w_2.b(0.12f, ColorTokens.accent)
                    // title is used twice: as the ContentLambda argument inside the box and as the
                    // first text in the column.
                    val title = secondArg as String
                    c0.y4_2.a(
                        D.M0_2.k(modifierCompanion, 48), shape, containerColor, 0L, 0.0f, 0.0f, null,
                        q0.j_2.d(2084738297, ContentLambda(21, firstArg as J0.f_2, title), composer),
                        composer, 12582918, 120
                    )
                    D.b_2.f(composer, D.M0_2.o(modifierCompanion, 14))

                    if (!(1.0f > 0.0)) {
                        E.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = D.s0_2(e8.a_2.n(1.0f, Float.MAX_VALUE), true)
                    val columnPolicy = D.z_2.a(D.n_2.c, w0.c_2.r, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnMaterialized = w0.a_2.d(composer, weightModifier)
                    // The column reuses the row's constructor and setters, so it follows the same
                    // h0, create-or-r0 and set sequence while nested inside the row.
                    composer.h0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(setMeasurePolicy, composer, columnPolicy)
                    i0.q_2.E(setLocals, composer, columnLocalMap)
                    // c0.p_2.v takes the column's key hash together with the hash setter and
                    // applyNode in one call.
                    c0.p_2.v(columnKeyHash, composer, setHash, composer, applyNode)
                    i0.q_2.E(setModifier, composer, columnMaterialized)

                    val typographyLocal = app.compose.lambda.M5_2.a
                    // The title and subtitle styles are fields h and l of the same K5_2 value read
                    // from typographyLocal.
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
                    // The two q(true) calls pair with the two h0 calls: the first with the
                    // column's, the second with the row's.
                    composer.q(true)
                    composer.q(true)
                }
            }
        }
        return Unit
    }
}
