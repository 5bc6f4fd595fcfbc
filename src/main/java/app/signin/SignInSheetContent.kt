package app.signin

import actions.ActionRowContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import app.compose.call
import app.compose.composable
import app.ui.FadeUp
import auth.UiEffect

/**
 * Kind 0 fills the modal bottom sheet according to the current [UiEffect];
 * kind 1 is a list item that fades in the action row once the counter reaches 4.
 */
class SignInSheetContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val stateHolder: MutableState<*>,
    val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 1 slots: first to fifth hold the first five actions, stateHolder the counter and sixth
     * the last action. The count holder is passed first here but stored in stateHolder.
     */
    constructor(
        countState: MutableState<Int>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        sixthAction: Function0<*>,
    ) : this(1, firstAction, secondAction, thirdAction, fourthAction, fifthAction, countState, sixthAction)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            else -> {
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // At 3 the row stays hidden, and from 4 upward FadeUp gets true. The counter
                    // is read again on each pass.
                    val visible = (stateHolder.value as Number).toInt() >= 4
                    val fifthAction = fifth as Function0<*>
                    val sixthAction = sixth as Function0<*>
                    val firstAction = first as Function0<*>
                    val secondAction = second as Function0<*>
                    val thirdAction = third as Function0<*>
                    val fourthAction = fourth as Function0<*>
                    // The six actions reach ActionRowContent in slot order, first through sixth.
                    // sixth comes from the last constructor argument.
                    composer.call {
                        FadeUp(
                            visible,
                            composable(rememberComposableLambda(
                                -178983969,
                                true,
                                ActionRowContent(firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction),
                            )),
                        )
                    }
                }
                return Unit
            }
        }
    }
}
