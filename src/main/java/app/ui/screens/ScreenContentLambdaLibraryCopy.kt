/*
 * Two-argument composable body chosen by kind. Kind 0 emits one layout node tagged "Container",
 * whose modifier combines a reference to the state's value, the target and an alignment taken from
 * owner, and then composes the action lambda as that node's child. Both constructors fill the same
 * four fields, so each kind depends only on what the caller passed in them.
 */
package app.ui.screens

import D.M0_2
import actions.NavAction
import bindings.NoArgMethodReference
import buttons.StoryContent
import app.compose.lambda.G5_2
import app.compose.lambda.O2_2
import app.compose.lambda.X2_2
import app.compose.lambda.j5_2
import callbacks.EntryNavAction
import callbacks.MethodReferenceLambda
import callbacks.NoArgReferenceLambda
import cards.ItemContent
import detail.DetailScreenKt
import dialogs.CallbackContent
import explore.ExploreScreenKt
import app.identify.DetailUiState
import app.identify.LandmarkDetailViewModel
import app.identify.ExploreUiState
import app.identify.ExploreViewModel
import model.Item
import references.ComposeHelpers
import references.MethodReference
import app.stories.ui.StoriesUiState
import app.stories.ui.StoriesViewModel
import stories.StoryController
import app.theme.ColorTokens
import views.StoriesScreenKt
import views.StoryAction

// Kind 0 of ScreenContentLambda: androidx.compose.material3 (the OutlinedTextField decoration
// container), a library copy kept out of the build.
/**
 * Composable content lambda for the screen, selected by [kind].
 */
class ScreenContentLambda : c8.e_2 {
    val kind: Int
    val owner: Any?
    val target: Any?
    val action: Any?
    val state: Any?

    constructor(viewModel: androidx.lifecycle.b0_2, entry: r2.i, navController: r2.z_2, uiState: i0.Y, kind: Int) {
        this.kind = kind
        owner = viewModel
        target = entry
        action = navController
        state = uiState
    }

    constructor(state: Any?, owner: Any?, target: Any?, action: O7.e_2, kind: Int) {
        this.kind = kind
        this.state = state
        this.owner = owner
        this.target = target
        this.action = action
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = w0.o_2.b
        val empty = i0.k_2.a
        val unit = O7.A_2.a
        val action = this.action
        val target = this.target
        val owner = this.owner
        val state = this.state
        return when (kind) {
            // Kind 0 needs state as i0.Y, owner as j5_2, target as D.A0_2 and action as c8.e_2,
            // and other types throw ClassCastException at the casts.
            0 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                // U gets bit 0 of changed and whether its low two bits differ from 2. For changed
                // 2 the second argument is false, and for 0 or 3 it is true. When U returns false,
                // the branch only calls X().
                if (composer.U(changed and 1, (3 and changed) != 2)) {
                    val container = U0.G_2.n(modifier, "Container")
                    val valueReference = ValueReference(
                        state as i0.Y,
                        i0.Y::class.java,
                        "value",
                        "getValue()Ljava/lang/Object;",
                        0
                    )
                    val alignment = ScreenComposables.alignmentOf(owner as j5_2)
                    O2_2.a
                    val containerModifier = A0.i.e(container, M.i(valueReference, target as D.A0_2, alignment, 14))
                    val measurePolicy = D.u_2.d(w0.c_2.a, true)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = w0.a_2.d(composer, containerModifier)
                    val nodeFactory = W0.g_2.b
                    // Emit the layout node
                    composer.h0()
                    // S chooses between k(nodeFactory) and r0(). After that, i0.q_2.E sets the
                    // measure policy, the locals and the materialized modifier with W0.g_2.f,
                    // W0.g_2.e and W0.g_2.d, in that order.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer, locals)
                    val setKeyHash = W0.g_2.g
                    // The key hash is written only when S is set or when P() differs from keyHash,
                    // so an unchanged hash causes no write.
                    if (composer.S || composer.P() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer, materialized)
                    (action as c8.e_2).invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.X()
                }
                unit
            }
        }
    }
}
