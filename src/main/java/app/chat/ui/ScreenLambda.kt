/*
 * Renders either one row of a chat message list or one page of a three-page pager, depending on
 * which constructor built the instance. Both constructors store their arguments in the same six
 * value fields, and invoke casts them back by kind, so each field means something different per
 * kind. In the chat kind, invoke skips the row when the change flags show nothing changed, and
 * otherwise draws the message inside an AnimatedVisibility with a fade plus vertical slide. In the
 * pager kind, each page reads its UI state from a State holder, remembers callbacks bound to a
 * view model, and rebuilds them only when that view model instance changes. Every
 * startReplaceGroup is matched by exactly one endReplaceGroup on each path.
 */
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
    /**
     * Holds the message list in kind 0 and the BrowseViewModel in kind 1; invoke casts it without
     * checking, so a mismatched kind fails with a ClassCastException.
     */
    private val state: Any?
    private val onAction: Function1<*, *>
    /**
     * Holds the ChatState in kind 0 and the ConverterViewModel in kind 1.
     */
    private val viewModel: Any?
    private val searchState: Any?
    private val clipboard: Any?
    private val alphabetState: Any?

    constructor(
        messages: List<ChatMessage>,
        chatState: ChatState,
        onAction: Function1<*, *>,
        clipboard: ClipboardManager?,
        onAskAgain: Function1<*, *>,
        onRetry: Function0<*>,
    ) {
        this.kind = 0
        this.state = messages
        this.onAction = onAction
        this.viewModel = chatState
        // The field names do not match their contents in kind 0: searchState keeps onAskAgain and
        // alphabetState keeps onRetry, and invoke reads them back the same way.
        this.searchState = onAskAgain
        this.clipboard = clipboard
        this.alphabetState = onRetry
    }

    /**
     * Builds the pager kind. The three State holders are kept unread, and the page being composed
     * reads its holder's value, so only that page subscribes to its state.
     */
    constructor(
        browseViewModel: BrowseViewModel,
        onAction: Function1<*, *>,
        converterViewModel: ConverterViewModel,
        browseState: State<*>,
        alphabetState: State<*>,
        converterState: State<*>,
    ) {
        // In this kind, state holds the BrowseViewModel, viewModel the ConverterViewModel, and
        // clipboard and alphabetState the holders passed as alphabetState and converterState.
        this.kind = 1
        this.state = browseViewModel
        this.onAction = onAction
        this.viewModel = converterViewModel
        this.searchState = browseState
        this.clipboard = alphabetState
        this.alphabetState = converterState
    }

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Only the constructors set kind, to 0 or 1, but any value other than 0 takes the pager
        // body.
        return when (kind) {
            0 -> {
                val itemScope = scopeArg as LazyItemScope
                val itemIndex = (indexArg as Number).toInt()
                var composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Change flags for the item scope and its index
                var dirty = changed
                // A zero in bits 0b0110 means the caller did not report whether the scope changed,
                // so the composer is asked: 0b0100 marks it changed, 0b0010 unchanged. Bits
                // 0b110000 do the same for the index.
                if (changed and 0b0110 == 0) {
                    dirty = changed or if (composer.changed(itemScope)) 0b0100 else 0b0010
                }
                if (changed and 0b110000 == 0) {
                    dirty = dirty or if (composer.changed(itemIndex)) 0b0010_0000 else 0b0001_0000
                }
                // Skipping needs the masked flags to equal 0b1001_0010 exactly. Example: changed =
                // 0b1001_0010 already carries both "unchanged" flags, so neither check above runs,
                // the masked value matches, and the row is skipped if the composer is skipping.
                // With changed = 0, dirty becomes 0b0001_0010, which lacks 0b1000_0000, so the row
                // is always composed.
                if (dirty and 0b1001_0011 != 0b1001_0010 || !composer.skipping) {
                    // The index must lie within the message list passed to the first constructor.
                    val message = (state as List<ChatMessage>)[itemIndex]
                    // Opens the row group that is closed after the AnimatedVisibility call.
                    composer.startReplaceGroup(-1681586454)
                    val fade = fadeIn()
                    composer.startReplaceGroup(1469779406)
                    // On first composition rememberedValue returns Composer.Empty, so
                    // HalveFunction.INSTANCE is stored once. Later recompositions get the same
                    // instance back, and the slide offset function keeps its identity.
                    var remembered: Any? = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = HalveFunction.INSTANCE
                        composer.updateRememberedValue(remembered)
                    }
                    val halfHeight = remembered as (Int) -> Int
                    // Closes the group opened just above; every startReplaceGroup here needs
                    // exactly one matching endReplaceGroup.
                    composer.endReplaceGroup()
                    // The fade and the slide are combined into one enter transition, with the
                    // remembered function giving the initial vertical offset.
                    val enter = fade.plus(slideInVertically(initialOffsetY = halfHeight))
                    // These casts undo the kind-0 field layout from the first constructor.
                    val onAskAgain = searchState as (ChatMessage) -> Unit
                    val onRetry = alphabetState as () -> Unit
                    val chatState = viewModel as ChatState
                    val clipboardManager = clipboard as ClipboardManager?
                    composer.call {
                        // Visibility is fixed at true. The row content is built from the message,
                        // the chat state, the clipboard manager (which may be null) and the three
                        // callbacks.
                        AnimatedVisibility(
                            true,
                            enter = enter,
                            content = messageItemContent(message, chatState, onAction as (ChatMessage) -> Unit, clipboardManager, onAskAgain, onRetry),
                        )
                    }
                    composer.endReplaceGroup()
                } else {
                    // Keeps the row's previous output when neither the scope nor the index
                    // changed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val pagerScope = scopeArg as PagerScope
                val page = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                (changedArg as Number).toInt()
                // Composer.Empty is read once and compared against each remembered slot below to
                // detect first composition.
                val empty = Composer.Empty
                val browseViewModel = state as BrowseViewModel
                // Page 0 is browsing, 1 the alphabet and 2 the converter. Any other page opens and
                // closes an empty group and draws nothing.
                when (page) {
                    0 -> {
                        // Outer group for page 0, closed after the browse screen call. Each
                        // callback below sits in its own inner group, so its remembered slot keeps
                        // a fixed position.
                        composer.startReplaceGroup(1170480459)
                        val browseState = (searchState as State<*>).value as BrowseUiState
                        composer.startReplaceGroup(1170482924)
                        // changedInstance is true when a different BrowseViewModel instance
                        // arrives than in the last composition. In that case the method reference
                        // is rebuilt, and otherwise the stored one is reused so the screen
                        // receives the same lambda object.
                        val queryInvalid = composer.changedInstance(browseViewModel)
                        var queryRemembered: Any? = composer.rememberedValue()
                        if (queryInvalid || queryRemembered == empty) {
                            queryRemembered = browseViewModel::onSearchQueryChange
                            composer.updateRememberedValue(queryRemembered)
                        }
                        val onQueryChange = queryRemembered as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170485511)
                        val categoryInvalid = composer.changedInstance(browseViewModel)
                        var categoryRemembered: Any? = composer.rememberedValue()
                        if (categoryInvalid || categoryRemembered == empty) {
                            categoryRemembered = browseViewModel::selectCategory
                            composer.updateRememberedValue(categoryRemembered)
                        }
                        val onCategorySelect = categoryRemembered as (String?) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170487811)
                        val typeInvalid = composer.changedInstance(browseViewModel)
                        var typeRemembered = composer.rememberedValue()
                        if (typeInvalid || typeRemembered == empty) {
                            typeRemembered = browseViewModel::selectType
                            composer.updateRememberedValue(typeRemembered)
                        }
                        val onTypeSelect = typeRemembered as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170489955)
                        val signInvalid = composer.changedInstance(browseViewModel)
                        var signRemembered = composer.rememberedValue()
                        if (signInvalid || signRemembered == empty) {
                            signRemembered = browseViewModel::selectSign
                            composer.updateRememberedValue(signRemembered)
                        }
                        // The cast to a function type is unchecked at runtime, so a signature
                        // mismatch only surfaces when the callback is invoked.
                        val onSignSelect = signRemembered as (Any?) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170492065)
                        val loadMoreInvalid = composer.changedInstance(browseViewModel)
                        var loadMoreRemembered = composer.rememberedValue()
                        if (loadMoreInvalid || loadMoreRemembered == empty) {
                            // The loader is a TaskDispatcher built from the view model, its class
                            // and the method name and descriptor. It is remembered under the same
                            // instance key as the references above.
                            loadMoreRemembered = TaskDispatcher(0, browseViewModel, BrowseViewModel::class.java, "loadMore", "loadMore()V", 0, 5)
                            composer.updateRememberedValue(loadMoreRemembered)
                        }
                        val onLoadMore = loadMoreRemembered as () -> Unit
                        composer.endReplaceGroup()
                        composer.call {
                            BrowseScreens.browseScreen(
                                browseState,
                                onQueryChange,
                                onCategorySelect,
                                onTypeSelect,
                                onSignSelect,
                                onLoadMore,
                            )
                        }
                        // Closes the page 0 group opened at the top of this branch.
                        composer.endReplaceGroup()
                    }
                    1 -> {
                        composer.startReplaceGroup(1170494611)
                        // In this kind, clipboard holds the holder passed as alphabetState.
                        val current = (clipboard as State<*>).value as AlphabetUiState
                        composer.startReplaceGroup(1170497445)
                        val loadInvalid = composer.changedInstance(browseViewModel)
                        var loadRemembered = composer.rememberedValue()
                        if (loadInvalid || loadRemembered == empty) {
                            // Same remembered TaskDispatcher pattern as page 0, this time naming
                            // loadAlphabet.
                            loadRemembered = TaskDispatcher(0, browseViewModel, BrowseViewModel::class.java, "loadAlphabet", "loadAlphabet()V", 0, 6)
                            composer.updateRememberedValue(loadRemembered)
                        }
                        val onLoad = loadRemembered as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170499651)
                        val signInvalid = composer.changedInstance(browseViewModel)
                        var signRemembered = composer.rememberedValue()
                        if (signInvalid || signRemembered == empty) {
                            signRemembered = browseViewModel::selectSign
                            composer.updateRememberedValue(signRemembered)
                        }
                        val onSignSelect = signRemembered as (Any?) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170503458)
                        val speakInvalid = composer.changedInstance(browseViewModel)
                        var speakRemembered = composer.rememberedValue()
                        if (speakInvalid || speakRemembered == empty) {
                            // Speech on this page goes through the BrowseViewModel, keyed on that
                            // instance.
                            speakRemembered = browseViewModel::speakSign
                            composer.updateRememberedValue(speakRemembered)
                        }
                        val onSpeak = speakRemembered as (String) -> Unit
                        composer.endReplaceGroup()
                        // The constructor's onAction is cast to (Int) -> Unit here, while kind 0
                        // casts the same field to (ChatMessage) -> Unit. Each caller must pass the
                        // type matching its kind.
                        composer.call { AlphabetScreens.alphabetScreen(current, onLoad, onSignSelect, onAction as (Int) -> Unit, onSpeak) }
                        composer.endReplaceGroup()
                    }
                    2 -> {
                        composer.startReplaceGroup(1170506006)
                        // In this kind, alphabetState holds the holder passed as converterState.
                        val current = (alphabetState as State<*>).value as ConverterUiState
                        composer.startReplaceGroup(1170508481)
                        // The converter callbacks are keyed on the ConverterViewModel instance,
                        // not the BrowseViewModel, so they rebuild only when the converter
                        // changes.
                        val converter = viewModel as ConverterViewModel
                        val inputInvalid = composer.changedInstance(converter)
                        var inputRemembered = composer.rememberedValue()
                        if (inputInvalid || inputRemembered == empty) {
                            inputRemembered = converter::onInputChange
                            composer.updateRememberedValue(inputRemembered)
                        }
                        val onInputChange = inputRemembered as (String) -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170510491)
                        val convertInvalid = composer.changedInstance(converter)
                        var convertRemembered = composer.rememberedValue()
                        if (convertInvalid || convertRemembered == empty) {
                            // The convert and clear actions are TaskDispatcher objects naming
                            // those ConverterViewModel methods, remembered like the other
                            // callbacks.
                            convertRemembered = TaskDispatcher(0, converter, ConverterViewModel::class.java, "convert", "convert()V", 0, 3)
                            composer.updateRememberedValue(convertRemembered)
                        }
                        val onConvert = convertRemembered as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170512249)
                        val clearInvalid = composer.changedInstance(converter)
                        var clearRemembered = composer.rememberedValue()
                        if (clearInvalid || clearRemembered == empty) {
                            clearRemembered = TaskDispatcher(0, converter, ConverterViewModel::class.java, "clear", "clear()V", 0, 4)
                            composer.updateRememberedValue(clearRemembered)
                        }
                        val onClear = clearRemembered as () -> Unit
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1170513954)
                        // The speak callback on the converter page is still keyed on and bound to
                        // the BrowseViewModel, matching page 1.
                        val speakSignInvalid = composer.changedInstance(browseViewModel)
                        var speakSignRemembered = composer.rememberedValue()
                        if (speakSignInvalid || speakSignRemembered == empty) {
                            speakSignRemembered = browseViewModel::speakSign
                            composer.updateRememberedValue(speakSignRemembered)
                        }
                        val onSpeakSign = speakSignRemembered as (String) -> Unit
                        composer.endReplaceGroup()
                        // The converter screen gets the current state and the four remembered
                        // callbacks.
                        composer.call { ConverterScreens.converterScreen(current, onInputChange, onConvert, onClear, onSpeakSign) }
                        composer.endReplaceGroup()
                    }
                    else -> {
                        // An unknown page still opens and closes a group, keeping the group
                        // structure balanced even though nothing is drawn.
                        composer.startReplaceGroup(1926255774)
                        composer.endReplaceGroup()
                    }
                }
                // Both kinds return Unit, as the Function4 signature needs a value.
                return Unit
            }
        }
    }
}
