/*
 * Emits two layouts by driving the Compose composer directly: the sign-in buttons and the history
 * list screen, with one class serving both as a three-argument function chosen by kind. Each
 * constructor packs its arguments into the same untyped slots, and invoke casts them back by
 * position, so the slot order in the constructors and in invoke must agree. Both paths open a
 * layout node, set its measure policy, locals, key hash and modifier, emit child calls inside it,
 * then close it with endNode. Every startReplaceGroup is paired with an endReplaceGroup. Click
 * handlers and list content are cached in the slot table and rebuilt only when one of their inputs
 * changes.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.signin

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import app.common.MessageViews
import app.compose.call
import app.compose.composable
import app.loading.LoadingPlaceholders
import app.scan.HistoryUiState
import app.theme.ColorTokens
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import auth.AuthUiState
import auth.AuthViewModel
import auth.SignInSheet
import com.talnetro.app.R
import empty.EmptyState
import history.HistoryListContent
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content shared by two screens. Kind 0 draws the sign-in buttons inside a
 * FadeUp scope; kind 1 draws the padded list screen with its loading, error and empty states.
 */
class SignInContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val scope: CoroutineScope,
    val clientId: String,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 1 slots: first is the history state, second the item action, third the label, fourth
     * the second action, fifth the retry action and sixth the snackbar host. Scope and clientId
     * keep their named fields in both kinds.
     */
    constructor(
        state: HistoryUiState,
        onItemAction: Function1<*, *>,
        scope: CoroutineScope,
        clientId: String,
        label: String,
        onSecondAction: Function1<*, *>,
        onRetry: Function0<*>,
        hostState: SnackbarHostState,
    ) : this(1, state, onItemAction, scope, clientId, label, onSecondAction, onRetry, hostState)

    /**
     * Kind 0 slots: first is the context, second the credential manager, third the view model,
     * fourth the loading holder, fifth the UI state holder and sixth the sheet holder.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        credentialManager: CredentialManager,
        clientId: String,
        viewModel: AuthViewModel,
        loadingState: MutableState<Boolean>,
        uiState: State<AuthUiState>,
        sheet: State<SignInSheet>,
    ) : this(0, context, credentialManager, scope, clientId, viewModel, loadingState, uiState, sheet)

    /**
     * p2 is always the Composer. Kind 0 never reads p1 or p3 and always emits its column. Kind 1
     * reads p1 as the screen padding and p3 as changed bits that decide whether it may skip. Both
     * kinds return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val modifier = Modifier
                val columnModifier = modifier.fillMaxWidth(1.0f)
                // The column stacks its children from the start edge with 12 dp between them.
                val measurePolicy = composer.call { columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start) }
                // The key hash folds the 64-bit key into an int as high half xor low half. For
                // example, 0x1_0000_0002 gives 1 xor 2 = 3.
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                // materialize resolves the modifier against the current composition, so the node
                // receives a concrete modifier chain rather than an unexpanded one.
                val materialized = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // Everything emitted until the endNode below becomes a child of this column node.
                // createNode builds it on the first composition and useNode reuses the existing
                // node on later passes.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The four setters run after the node exists and before any child is emitted, so
                // the column is configured before children attach. Updater.set applies a value
                // only on insert or when it differs from the stored one.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

                // Google sign-in button
                val googleLabel = composer.call { stringResource(R.string.welcome_sign_in_google) }
                // The Google button's spinner follows this local loading holder, while the email
                // button below follows isLoading in the view model's UI state, so the two can
                // differ.
                val loadingState = fourth as MutableState<Boolean>
                val isLoading = loadingState.value
                val googleModifier = modifier.fillMaxWidth(1.0f)
                // The replace group gives the remembered click handler its own slot; its fixed key
                // keeps it apart from the sibling groups that follow.
                composer.startReplaceGroup(-612775368)
                val context = first as Context
                val credentialManager = second as CredentialManager
                val viewModel = third as AuthViewModel
                // The inputs are joined with or, which does not short-circuit, so every changed
                // call runs and keeps its slot in step on each pass, even after an earlier input
                // reports a change.
                val googleChanged = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changedInstance(credentialManager) or
                    composer.changed(clientId) or composer.changedInstance(viewModel)
                var googleClick = composer.rememberedValue()
                val emptyValue = Composer.Empty
                // A new GoogleSignInClick is built on first composition, when the slot still holds
                // Composer.Empty, or when any input changed. Otherwise the same instance is passed
                // again, so the button gets an unchanged callback across recompositions.
                if (googleChanged || googleClick === emptyValue) {
                    googleClick = GoogleSignInClick(scope, loadingState, context, credentialManager, clientId, viewModel)
                    composer.updateRememberedValue(googleClick)
                }
                val onGoogleClick = googleClick as Function0<Unit>
                composer.endReplaceGroup()
                composer.call { SecondaryButton(googleLabel, onGoogleClick, googleModifier, isLoading = isLoading) }

                // Email button, disabled while loading
                val emailLabel = composer.call { stringResource(R.string.welcome_sign_in_with_email) }
                composer.startReplaceGroup(-612746753)
                // The email and text-button handlers depend only on the view model, so each is
                // rebuilt only when a different view model instance arrives.
                val emailChanged = composer.changedInstance(viewModel)
                var emailClick = composer.rememberedValue()
                if (emailChanged || emailClick === emptyValue) {
                    emailClick = AuthAction(viewModel, 1)
                    composer.updateRememberedValue(emailClick)
                }
                val onEmailClick = emailClick as Function0<Unit>
                composer.endReplaceGroup()
                val emailModifier = modifier.fillMaxWidth(1.0f)
                val uiStateHolder = fifth as State<AuthUiState>
                composer.call {
                    PrimaryButton(emailLabel, onEmailClick, emailModifier, !uiStateHolder.value.isLoading)
                }

                composer.startReplaceGroup(-612736612)
                val textButtonChanged = composer.changedInstance(viewModel)
                var textButtonClick = composer.rememberedValue()
                if (textButtonChanged || textButtonClick === emptyValue) {
                    textButtonClick = AuthAction(viewModel, 2)
                    composer.updateRememberedValue(textButtonClick)
                }
                val onTextButtonClick = textButtonClick as Function0<Unit>
                composer.endReplaceGroup()
                composer.call {
                    // The label content is ScreenLambda.textButtonLabel, cast to RowScope content
                    // for TextButton.
                    TextButton(onTextButtonClick, content = composable<@Composable RowScope.() -> Unit>(ScreenLambda.textButtonLabel))
                }

                // Error text is only shown while no sheet is open
                val error = uiStateHolder.value.error
                composer.startReplaceGroup(-612721053)
                // Because && stops at the first false operand, sixth is cast and read only when
                // error is non-null.
                if (error != null && (sixth as State<SignInSheet>).value == SignInSheet.NONE) {
                    val color = ColorTokens.error
                    // The style is bodySmall from the current theme. The text spans the full
                    // width, so center alignment places it in the middle of the column.
                    val style = composer.call { MaterialTheme.typography }.bodySmall
                    composer.call {
                        Text(error, modifier.fillMaxWidth(1.0f), color, textAlign = TextAlign.Center, style = style)
                    }
                }
                // This closes the error group even when nothing was drawn. The endNode that
                // follows then closes the node started by startReusableNode above.
                composer.endReplaceGroup()
                composer.endNode()
                return Unit
            }
            else -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // Mask 6 covers bits 2 and 4. When both are clear, the caller did not know whether
                // padding changed, so the composer compares it itself and sets 4 if it changed or
                // 2 if it did not. Example: p3 = 16 with equal padding gives 18 and may skip; with
                // new padding it gives 20 and draws.
                val flags = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composer.changed(padding)) 4 else 2)
                } else {
                    changedFlags
                }
                // 0x13 keeps bits 1, 2 and 16. Drawing is skipped only when bits 2 and 16 are set,
                // bit 1 is clear and the composer is skipping. For example, 18 can skip, while 20
                // masks to 16 and always draws.
                if ((flags and 0x13) == 18 && composer.skipping) {
                    // skipToGroupEnd keeps this group's previous output as it was, so nothing
                    // inside is read or emitted.
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val fillModifier = Modifier.fillMaxSize()
                    // The padding goes only on the outer column. The inner boxes use fillModifier
                    // alone, so they fill the column's padded area without padding it twice.
                    val paddedModifier = fillModifier.padding(padding)
                    val measurePolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    // Same key folding as in kind 0, written as java.lang.Long.hashCode.
                    val compositeKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setter keys are held in locals because the error and empty boxes below
                    // reuse them for their own nodes.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // Branch order sets priority: loading wins over an error, and an error wins
                    // over an empty list. A state with isLoading true and a non-null error
                    // therefore shows only the placeholders.
                    val state = first as HistoryUiState
                    if (state.isLoading) {
                        // Each branch has its own group key, so switching between loading, error,
                        // empty and list content replaces the group's slots instead of reading one
                        // branch's remembered values in another.
                        composer.startReplaceGroup(1012561679)
                        // Five placeholder rows are drawn with 16 dp padding on the plain
                        // Modifier.
                        composer.call { LoadingPlaceholders.PlaceholderList(5, modifier.padding(16.dp)) }
                        composer.endReplaceGroup()
                    } else {
                        val center = Alignment.Center
                        val error = state.error
                        if (error != null) {
                            composer.startReplaceGroup(1012761009)
                            // The error box is a nested node inside the column, centered by
                            // Alignment.Center with propagateMinConstraints false, so its child
                            // keeps its own minimum size.
                            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                            val boxKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                            val boxLocalMap = composer.currentCompositionLocalMap
                            val boxModifier = composer.materialize(fillModifier)
                            // This opens a second node while the column is still open, so its
                            // endNode must run before the column's endNode at the end of the
                            // branch.
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                            Updater<ComposeUiNode>(composer).set(boxKeyHash, setCompositeKeyHash)
                            Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                            // fifth holds the retry action from the constructor, which is handed
                            // to MessageView as onRetry.
                            @Suppress("UNCHECKED_CAST")
                            composer.call { MessageViews.MessageView(error, onRetry = fifth as () -> Unit) }
                            composer.endNode()
                            composer.endReplaceGroup()
                        } else if (state.items.isEmpty()) {
                            composer.startReplaceGroup(1013179385)
                            // The empty box repeats the error box's node setup under a different
                            // group key and centers the empty-state view in it.
                            val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                            val boxKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                            val boxLocalMap = composer.currentCompositionLocalMap
                            val boxModifier = composer.materialize(fillModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                            Updater<ComposeUiNode>(composer).set(boxKeyHash, setCompositeKeyHash)
                            Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                            composer.call {
                                EmptyState("\ud80c\udc80", stringResource(R.string.history_empty_title), stringResource(R.string.history_empty_subtitle))
                            }
                            // Nodes close in reverse of opening: endNode ends the box node, then
                            // endReplaceGroup ends the group.
                            composer.endNode()
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1013720924)
                            val listModifier = modifier.padding(horizontal = 16.dp)
                            val spacing = Arrangement.spacedBy(12.dp)
                            // The inner group holds only the remembered list content, which keeps
                            // its slot separate from the LazyColumn call emitted after it closes.
                            composer.startReplaceGroup(-937124836)
                            val onItemAction = second as Function1<*, *>
                            val label = third as String
                            val onSecondAction = fourth as Function1<*, *>
                            // The content is rebuilt when the state, either action, scope,
                            // clientId or label changes. The snackbar host from sixth is passed in
                            // but is not among these checks.
                            val listChanged = composer.changedInstance(state) or composer.changed(onItemAction) or composer.changedInstance(scope) or
                                composer.changed(clientId) or composer.changed(label) or composer.changed(onSecondAction)
                            var content = composer.rememberedValue()
                            // Composer.Empty marks a slot that was never written, so the first
                            // composition always builds the content.
                            if (listChanged || content === Composer.Empty) {
                                content = HistoryListContent(
                                    state, onItemAction, scope, clientId, label, onSecondAction, sixth as SnackbarHostState
                                )
                                composer.updateRememberedValue(content)
                            }
                            val listContent = content as HistoryListContent
                            composer.endReplaceGroup()
                            // The list is padded 16 dp horizontally with 12 dp between items, and
                            // HistoryListContent supplies the LazyListScope items.
                            composer.call { LazyColumn(listModifier, verticalArrangement = spacing, content = listContent) }
                            composer.endReplaceGroup()
                        }
                    }
                    // Closes the outer column in every non-skipped branch; the inner box nodes
                    // were already closed inside their own branches.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
