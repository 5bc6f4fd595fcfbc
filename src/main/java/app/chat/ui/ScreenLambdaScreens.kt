package app.chat.ui

import android.content.ClipboardManager
import app.alphabet.AlphabetUiState
import app.alphabet.AlphabetViewModel
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.ConverterUiState
import app.animation.AnimatedBlocks
import app.animation.EnterEffects
import app.browse.ListUtils
import app.callback.ActionCallback
import app.callback.ActionCallback2
import app.callback.UiEffect
import app.chat.ChatState
import app.converter.ConverterScreens
import app.glyph.model.ChatMessage
import app.lambda.ComposableLambdas
import app.pager.PageScope
import app.runtime.ComposerLocals
import app.runtime.StateHolder
import app.runtime.UiComposer
import app.signs.AlphabetScreens
import app.ui.LazyScope

// Kind 0 of ScreenLambda (a chat list item), out of the build until its screen exists.
/**
 * Composable content for a chat list item (kind 0) or for one page of the sign pager (kind 1).
 */
class ScreenLambda : UiEffect<Any?, Any?, Any?, Any?, Any?> {

    /** Selects which of the two bodies [invoke] renders. */
    private val kind: Int
    private val state: Any?
    private val onAction: ActionCallback2<*, *>
    private val viewModel: Any?
    private val searchState: Any?
    private val clipboard: Any?
    private val alphabetState: Any?

    constructor(
        state: List<ChatMessage>,
        searchQuery: ChatState,
        onAction: ActionCallback2<*, *>,
        navHostController: ClipboardManager,
        scope: ActionCallback2<*, *>,
        navController: ActionCallback<*>,
    ) {
        // In this kind, viewModel holds the ChatState, searchState and alphabetState the two
        // callbacks, and clipboard the ClipboardManager; invoke casts them back by these
        // positions.
        this.kind = 0
        this.state = state
        this.onAction = onAction
        this.viewModel = searchQuery
        this.searchState = scope
        this.clipboard = navHostController
        this.alphabetState = navController
    }

    override fun invoke(index: Any?, composer: Any?, lazy: Any?, dynamic: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = index as LazyScope
                val itemIndex = (composer as Number).toInt()
                var changedInstance = lazy as UiComposer
                val changed = (dynamic as Number).toInt()
                // Change flags for the item scope and its index
                var changedOuter = changed
                // Bits 1–2 describe the item scope; when the caller leaves both clear, they are
                // set here from a comparison: 0b0100 if it changed, 0b0010 if not.
                if (changed and 0b0110 == 0) {
                    changedOuter = changed or if (changedInstance.changed(item)) 0b0100 else 0b0010
                }
                // Bits 4–5 do the same for the index: 0b0010_0000 if it changed, 0b0001_0000 if
                // not.
                if (changed and 0b110000 == 0) {
                    changedOuter = changedOuter or if (changedInstance.changed(itemIndex)) 0b0010_0000 else 0b0001_0000
                }
                // Skipping is allowed only when the masked flags equal 0b1001_0010. For example,
                // item 0b0010 plus index 0b0001_0000 plus bit 7 from the caller gives 146, so the
                // body is skipped. Any other combination renders the item.
                if (changedInstance.shouldExecute(changedOuter and 0b0001, changedOuter and 0b1001_0011 != 0b1001_0010)) {
                    // itemIndex must be within the list, or this throws.
                    val message = (state as List<ChatMessage>)[itemIndex]
                    changedInstance.startReplaceGroup(-1681586454)
                    val scopeOuter = EnterEffects.defaultEffect(null, 3)
                    changedInstance.startReplaceGroup(1469779406)
                    // No keys are checked, so the first stored instance is reused for the life of
                    // this group.
                    var changedInner: Any? = changedInstance.rememberedValue()
                    if (changedInner == ComposerLocals.empty) {
                        changedInner = EnterOffsetLambda.instance
                        changedInstance.updateRememberedValue(changedInner)
                    }
                    val action = changedInner as ActionCallback2<*, *>
                    // Closes the group opened just above; every startReplaceGroup here needs
                    // exactly one matching endGroup.
                    changedInstance.endGroup(false)
                    val emittingScope = scopeOuter.plus(EnterEffects.offsetEffect(action))
                    val action2 = searchState as ActionCallback2<*, *>
                    val action3 = alphabetState as ActionCallback<*>
                    val state = viewModel as ChatState
                    val action4 = clipboard as ClipboardManager
                    AnimatedBlocks.animatedBlock(
                        true,
                        null,
                        emittingScope,
                        null,
                        null,
                        ComposableLambdas.create(2699865, ChatComposable(message, state, onAction, action4, action2, action3), changedInstance),
                        changedInstance,
                        196998,
                        26,
                    )
                    // Closes the group opened before the enter effects.
                    changedInstance.endGroup(false)
                } else {
                    // Keeps the previously emitted content when nothing relevant changed.
                    changedInstance.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
