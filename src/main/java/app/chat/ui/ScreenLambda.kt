package app.chat.ui

import android.content.ClipboardManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.alphabet.AlphabetUiState
import app.alphabet.ConverterViewModel
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.ConverterUiState
import app.browse.BrowseScreens
import app.chat.ChatState
import app.compose.call
import app.converter.ConverterScreens
import app.glyph.model.ChatMessage
import app.lambda.TaskDispatcher
import app.signs.AlphabetScreens

/**
 * Composable content for a chat list item (kind 0) or for one page of the sign pager (kind 1).
 */
class ScreenLambda : Function4<Any?, Any?, Any?, Any?, Any?> {

    /** Selects which of the two bodies [invoke] renders. */
    private val kind: Int
    private val state: Any?
    private val onAction: Function1<*, *>
    private val viewModel: Any?
    private val searchState: Any?
    private val clipboard: Any?
    private val alphabetState: Any?

    constructor(
        state: List<ChatMessage>,
        searchQuery: ChatState,
        onAction: Function1<*, *>,
        navHostController: ClipboardManager?,
        scope: Function1<*, *>,
        navController: Function0<*>,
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

    constructor(
        viewModel: BrowseViewModel,
        onAction: Function1<*, *>,
        selectedSign: ConverterViewModel,
        searchState: State<*>,
        selectedSignId: State<*>,
        clipboard: State<*>,
    ) {
        // In this kind, state holds the BrowseViewModel, viewModel the ConverterViewModel, and
        // clipboard and alphabetState the holders passed as selectedSignId and clipboard.
        this.kind = 1
        this.state = viewModel
        this.onAction = onAction
        this.viewModel = selectedSign
        this.searchState = searchState
        this.clipboard = selectedSignId
        this.alphabetState = clipboard
    }

    override fun invoke(index: Any?, composer: Any?, lazy: Any?, dynamic: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = index as LazyItemScope
                val itemIndex = (composer as Number).toInt()
                var changedInstance = lazy as Composer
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
                if (changedOuter and 0b1001_0011 != 0b1001_0010 || !changedInstance.skipping) {
                    // itemIndex must be within the list, or this throws.
                    val message = (state as List<ChatMessage>)[itemIndex]
                    changedInstance.startReplaceGroup(-1681586454)
                    val scopeOuter = fadeIn()
                    changedInstance.startReplaceGroup(1469779406)
                    // No keys are checked, so the first stored instance is reused for the life of
                    // this group.
                    var changedInner: Any? = changedInstance.rememberedValue()
                    if (changedInner == Composer.Empty) {
                        changedInner = HalveFunction.INSTANCE
                        changedInstance.updateRememberedValue(changedInner)
                    }
                    val action = changedInner as (Int) -> Int
                    // Closes the group opened just above; every startReplaceGroup here needs
                    // exactly one matching endReplaceGroup.
                    changedInstance.endReplaceGroup()
                    val emittingScope = scopeOuter.plus(slideInVertically(initialOffsetY = action))
                    val action2 = searchState as (ChatMessage) -> Unit
                    val action3 = alphabetState as () -> Unit
                    val state = viewModel as ChatState
                    val action4 = clipboard as ClipboardManager?
                    changedInstance.call {
                        AnimatedVisibility(
                            true,
                            enter = emittingScope,
                            content = messageItemContent(message, state, onAction as (ChatMessage) -> Unit, action4, action2, action3),
                        )
                    }
                    // Closes the group opened before the enter effects.
                    changedInstance.endReplaceGroup()
                } else {
                    // Keeps the previously emitted content when nothing relevant changed.
                    changedInstance.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val index2 = index as PagerScope
                val pagerScope = (composer as Number).toInt()
                val composer2 = lazy as Composer
                (dynamic as Number).toInt()
                val empty = Composer.Empty
                val viewModel2 = state as BrowseViewModel
                val searchState2 = pagerScope
                // Page 0 shows browse, page 1 the alphabet, and page 2 the converter.
                when (searchState2) {
                    0 -> {
                        composer2.startReplaceGroup(1170480459)
                        val browseState = (searchState as State<*>).value as BrowseUiState
                        composer2.startReplaceGroup(1170482924)
                        val pagerScopeVal = composer2.changedInstance(viewModel2)
                        var changedInner: Any? = composer2.rememberedValue()
                        // Rebinds only when the view model instance changes or the slot is still
                        // empty. A new instance therefore never keeps callbacks bound to the old
                        // one, and an unchanged instance keeps the same function object.
                        if (pagerScopeVal || changedInner == empty) {
                            changedInner = viewModel2::onSearchQueryChange
                            composer2.updateRememberedValue(changedInner)
                        }
                        val pagerScope2 = changedInner as (String) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170485511)
                        val scopeVal = composer2.changedInstance(viewModel2)
                        var composer3: Any? = composer2.rememberedValue()
                        if (scopeVal || composer3 == empty) {
                            composer3 = viewModel2::selectCategory
                            composer2.updateRememberedValue(composer3)
                        }
                        val scope3 = composer3 as (String?) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170487811)
                        val scopeVal2 = composer2.changedInstance(viewModel2)
                        var scope3Val = composer2.rememberedValue()
                        if (scopeVal2 || scope3Val == empty) {
                            scope3Val = viewModel2::selectType
                            composer2.updateRememberedValue(scope3Val)
                        }
                        val pagerScope3 = scope3Val as (String) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170489955)
                        val browseStateValue = composer2.changedInstance(viewModel2)
                        var currentValue = composer2.rememberedValue()
                        if (browseStateValue || currentValue == empty) {
                            currentValue = viewModel2::selectSign
                            composer2.updateRememberedValue(currentValue)
                        }
                        val currentValue2 = currentValue as (Any?) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170492065)
                        val viewModelBound = composer2.changedInstance(viewModel2)
                        var value = composer2.rememberedValue()
                        if (viewModelBound || value == empty) {
                            value = TaskDispatcher(0, viewModel2, BrowseViewModel::class.java, "loadMore", "loadMore()V", 0, 5)
                            composer2.updateRememberedValue(value)
                        }
                        val scope4 = value as () -> Unit
                        composer2.endReplaceGroup()
                        composer2.call {
                            BrowseScreens.browseScreen(
                                browseState,
                                pagerScope2,
                                scope3,
                                pagerScope3,
                                currentValue2,
                                scope4,
                            )
                        }
                        composer2.endReplaceGroup()
                    }
                    1 -> {
                        composer2.startReplaceGroup(1170494611)
                        // In this kind, clipboard holds the holder passed as selectedSignId.
                        val current = (clipboard as State<*>).value as AlphabetUiState
                        composer2.startReplaceGroup(1170497445)
                        val onBack = composer2.changedInstance(viewModel2)
                        var next = composer2.rememberedValue()
                        if (onBack || next == empty) {
                            next = TaskDispatcher(0, viewModel2, BrowseViewModel::class.java, "loadAlphabet", "loadAlphabet()V", 0, 6)
                            composer2.updateRememberedValue(next)
                        }
                        val onBack2 = next as () -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170499651)
                        val memoBlock5 = composer2.changedInstance(viewModel2)
                        var onClick = composer2.rememberedValue()
                        if (memoBlock5 || onClick == empty) {
                            onClick = viewModel2::selectSign
                            composer2.updateRememberedValue(onClick)
                        }
                        val onClick2 = onClick as (Any?) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170503458)
                        val onLanguageToggle = composer2.changedInstance(viewModel2)
                        var localViewModel = composer2.rememberedValue()
                        if (onLanguageToggle || localViewModel == empty) {
                            localViewModel = viewModel2::speakSign
                            composer2.updateRememberedValue(localViewModel)
                        }
                        val localViewModel2 = localViewModel as (String) -> Unit
                        composer2.endReplaceGroup()
                        // onAction comes from the constructor, not from the view model.
                        composer2.call { AlphabetScreens.alphabetScreen(current, onBack2, onClick2, onAction as (Int) -> Unit, localViewModel2) }
                        composer2.endReplaceGroup()
                    }
                    2 -> {
                        composer2.startReplaceGroup(1170506006)
                        // In this kind, alphabetState holds the holder passed as clipboard.
                        val current = (alphabetState as State<*>).value as ConverterUiState
                        composer2.startReplaceGroup(1170508481)
                        // The converter callbacks bind to the ConverterViewModel and are keyed on
                        // it.
                        val converter = viewModel as ConverterViewModel
                        val clipboardViewModel = composer2.changedInstance(converter)
                        var next = composer2.rememberedValue()
                        if (clipboardViewModel || next == empty) {
                            next = converter::onInputChange
                            composer2.updateRememberedValue(next)
                        }
                        val clipboardViewModel2 = next as (String) -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170510491)
                        val searchStateValue = composer2.changedInstance(converter)
                        var value = composer2.rememberedValue()
                        if (searchStateValue || value == empty) {
                            value = TaskDispatcher(0, converter, ConverterViewModel::class.java, "convert", "convert()V", 0, 3)
                            composer2.updateRememberedValue(value)
                        }
                        val searchStateValue2 = value as () -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170512249)
                        val searchStateValue3 = composer2.changedInstance(converter)
                        var scope = composer2.rememberedValue()
                        if (searchStateValue3 || scope == empty) {
                            scope = TaskDispatcher(0, converter, ConverterViewModel::class.java, "clear", "clear()V", 0, 4)
                            composer2.updateRememberedValue(scope)
                        }
                        val viewModelBlock3 = scope as () -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170513954)
                        // speakSign is keyed on the browse view model, not the converter.
                        val clipboardViewModel3 = composer2.changedInstance(viewModel2)
                        var nextValue3 = composer2.rememberedValue()
                        if (clipboardViewModel3 || nextValue3 == empty) {
                            nextValue3 = viewModel2::speakSign
                            composer2.updateRememberedValue(nextValue3)
                        }
                        val nextValue4 = nextValue3 as (String) -> Unit
                        composer2.endReplaceGroup()
                        composer2.call { ConverterScreens.converterScreen(current, clipboardViewModel2, searchStateValue2, viewModelBlock3, nextValue4) }
                        composer2.endReplaceGroup()
                    }
                    else -> {
                        // Other page indices still open and close a group, so the group structure
                        // stays the same for every page.
                        composer2.startReplaceGroup(1926255774)
                        composer2.endReplaceGroup()
                    }
                }
                return Unit
            }
        }
    }
}
