package app.chat.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.alphabet.AlphabetUiState
import app.alphabet.AlphabetViewModel
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.ConverterUiState
import app.browse.ListUtils
import app.compose.call
import app.converter.ConverterScreens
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
        viewModel: BrowseViewModel,
        onAction: Function1<*, *>,
        selectedSign: AlphabetViewModel,
        searchState: State<*>,
        selectedSignId: State<*>,
        clipboard: State<*>,
    ) {
        // In this kind, state holds the BrowseViewModel, viewModel the AlphabetViewModel, and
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
                            ListUtils.browseScreen(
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
                        // The converter callbacks bind to the AlphabetViewModel and are keyed on
                        // it.
                        val converter = viewModel as AlphabetViewModel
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
                            value = TaskDispatcher(0, converter, AlphabetViewModel::class.java, "convert", "convert()V", 0, 3)
                            composer2.updateRememberedValue(value)
                        }
                        val searchStateValue2 = value as () -> Unit
                        composer2.endReplaceGroup()
                        composer2.startReplaceGroup(1170512249)
                        val searchStateValue3 = composer2.changedInstance(converter)
                        var scope = composer2.rememberedValue()
                        if (searchStateValue3 || scope == empty) {
                            scope = TaskDispatcher(0, converter, AlphabetViewModel::class.java, "clear", "clear()V", 0, 4)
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
