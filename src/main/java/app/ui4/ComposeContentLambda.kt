/*
 * Renders one of several Compose fragments through a single three-argument function. kind picks
 * the branch, first and second hold the values that branch captured, and invoke receives the
 * receiver scope, the active Composer and the changed-flags integer. Most branches first test
 * those flags and call skipToGroupEnd when nothing relevant changed and the composer is skipping.
 * Otherwise they rebuild remembered callbacks inside keyed replace groups, then emit material
 * components, lazy lists or hand-built layout nodes. Each startReplaceGroup and startReusableNode
 * is paired with its end call in the same branch, so group nesting stays balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.identify.FavoriteFilters
import app.speech.ui.LabelContent
import app.ui6.SectionTitle
import com.talnetro.app.R
import com.talnetro.landmark.DashboardState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.chat.ui.LazyRowItemsContent
import app.chat.ui.SwitchAction
import app.common.MessageViews
import app.compose.call
import app.dispatch.LambdaDispatcher
import app.identify.IdentifyUiState
import app.identify.SignDetails
import app.lessons.LessonCards
import app.lessons.ui.LessonComposables
import app.lessons.ui.LessonInfo
import app.lessons.ui.SignSheetAction
import app.speech.ui.ClearFilterAction
import app.stories.ui.StoriesUiState
import app.theme.ColorTokens
import app.ui.lambdas.LambdaSwitch
import app.glyph.model.Lesson
import app.glyph.model.ScanResult
import app.glyph.ui.GlyphComposables
import app.scan.ScanUiState
import app.ui6.UploadCard
import androidx.compose.foundation.layout.fillMaxWidth
import app.feedback.FeedbackUiState
import app.ui6.PrimaryButton

/**
 * Compose content lambda dispatching on [kind]; each branch is the body of one lambda.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
class ComposeContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Each branch casts the three arguments to the types it expects. A kind paired with the wrong
     * first or second value, or a non-Number changedArg, throws ClassCastException. Any kind
     * outside 0..22 falls to the else branch. Kind 21 is the stories' pull-to-refresh indicator,
     * kind 22 their error with retry. Kind 13 is the feedback form's send button.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Every branch, including else, returns Unit, and the Any return type only satisfies
        // Function3. Kinds 8, 11, 12, 14, 16, 19 and 20 have no branch, so like out-of-range
        // values they emit nothing.
        return when (kind) {
            0 -> {
                // The BoxScope receiver serves both the skip test and Modifier.align below, which
                // only resolves inside a box scope.
                val boxScope = scopeArg as BoxScope
                val composer = composerArg as Composer
                // Worked example for the test below: changed 16 with an unchanged box scope
                // becomes 16 or 2 = 18, and 18 and 19 is 18, so the body is skipped while the
                // composer is skipping. If the scope changed, the value becomes 20, and 20 and 19
                // is 16, so the body runs. Changed 0 with an unchanged scope gives 2, which also
                // runs the body.
                val changed = (changedArg as Number).toInt()
                // When the low scope bits (mask 6) are zero, they are derived from
                // composer.changed(boxScope) before the 19/18 test. Here 4 is ORed when it returns
                // true and 2 when it returns false.
                if ((if (changed and 6 == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed) and 19 != 18 || !composer.skipping) {
                    // second must be a DashboardState here. Kind 21 reads the same flag from
                    // StoriesUiState and otherwise matches this branch.
                    val isRefreshing = (second as DashboardState).isRefreshing
                    // TopCenter places the indicator at the top edge of the enclosing box, centred
                    // horizontally.
                    val indicatorModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }
                    val indicatorColor = ColorTokens.accent
                    composer.call {
                        PullToRefreshDefaults.Indicator(first as PullToRefreshState, isRefreshing, indicatorModifier, color = indicatorColor)
                    }
                } else {
                    // skipToGroupEnd keeps what the previous composition emitted for this group,
                    // so the indicator is left as it was until the flags or scope report a change.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                // Worked example for the test below: changed 16 gives 16 and 17 = 16, which skips
                // only while the composer is skipping. Changed 0 gives 0 and changed 17 gives 17,
                // so both run the body.
                val changed = (changedArg as Number).toInt()
                // The body is replaced by skipToGroupEnd only when the masked flags equal exactly
                // 16 and the composer is skipping. Any other flag value always runs the body.
                if (changed and 17 != 16 || !composer.skipping) {
                    // A null message from the dashboard state falls back to the localized
                    // load-failure string, and a non-null message is shown as is.
                    val stateMessage = (second as DashboardState).message
                    // The replace group wraps the conditional stringResource call, so the groups
                    // after it keep the same slot positions whether or not the fallback was read.
                    composer.startReplaceGroup(16465060)
                    val message = stateMessage ?: composer.call { stringResource(R.string.dashboard_load_failed) }
                    composer.endReplaceGroup()
                    // first goes straight through as the retry callback, so it must be a () ->
                    // Unit. It is not remembered, so each new instance from the caller reaches
                    // MessageView.
                    composer.call { MessageViews.MessageView(message, onRetry = first as () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // This branch emits a section heading, an 8 dp gap, a hand-built row node of
                    // filter chips and another 8 dp gap.
                    composer.call { SectionTitle(stringResource(R.string.dashboard_favorites)) }
                    composer.call { Spacer(Modifier.height(8.dp)) }
                    // The row spaces its children 8 dp apart and aligns them to the top. This
                    // policy becomes the node's measure policy in the first update below.
                    val rowPolicy = composer.call { rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top) }
                    // The hash of the composite key is what the node receives through the
                    // SetCompositeKeyHash update below.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    // The locals map and the materialized modifier are captured before the node is
                    // opened, and are then written to it through the updates below.
                    val localMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(Modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // startReusableNode opens a node. While inserting, the node is created from
                    // nodeFactory; otherwise useNode is called. The following four updates set the
                    // policy, locals map, key hash and modifier on that node, in this order.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set writes a value only when the node was just created or the value
                    // differs from the one recorded for it, so unchanged settings are not
                    // reapplied.
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(-1422573178)
                    // The row gets one chip per entry in FavoriteFilters.options, in list order.
                    // An empty list leaves the row node with no children.
                    for (category in FavoriteFilters.options) {
                        // Selection compares the dashboard state's selected category by equality.
                        // With distinct options, at most one chip is selected, and none is
                        // selected when the category matches no option.
                        val isSelected = (second as DashboardState).selectedCategory == category
                        // The same group key is opened on every iteration. The groups follow one
                        // another in order, so each option's remembered click action keeps its own
                        // slot.
                        composer.startReplaceGroup(-1914326012)
                        // first must be the selection callback. The cast checks only that it is a
                        // Function1, not its parameter type.
                        val onSelect = first as Function1<*, *>
                        // The non-short-circuit or makes both changed calls run and record their
                        // values on every pass. Because the action is keyed on both the callback
                        // and the category, replacing either rebuilds only that chip's action.
                        val invalid = composer.changed(onSelect) or composer.changed(category)
                        var remembered = composer.rememberedValue()
                        // The lambda is rebuilt when a key check reports a change, or when the
                        // slot still holds the empty marker on first use. The new instance is
                        // stored back so later compositions reuse it.
                        if (invalid || remembered == Composer.Empty) {
                            remembered = ActionLambda(onSelect, category, 0).also { composer.updateRememberedValue(it) }
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        // The label is a remembered composable lambda built from the category with
                        // kind 5, handed to the chip through composable(label).
                        val label = composer.call { rememberComposableLambda(1104265934, true, LabelContent(category, 5)) }
                        val selectedColor = ColorTokens.accent
                        val selectedLabelColor = ColorTokens.onAccent
                        composer.call {
                            // Unselected chips use the surface and muted tokens, and selected
                            // chips use accent and onAccent.
                            FilterChip(
                                isSelected, onClick, composable(label),
                                colors = FilterChipDefaults.filterChipColors(
                                    containerColor = ColorTokens.surface, labelColor = ColorTokens.muted,
                                    selectedContainerColor = selectedColor, selectedLabelColor = selectedLabelColor,
                                ),
                            )
                        }
                    }
                    // The endReplaceGroup closes the loop group opened with -1422573178, and
                    // endNode then closes the row's node. Swapping these two calls would break the
                    // group nesting.
                    composer.endReplaceGroup()
                    composer.endNode()
                    // This spacer is emitted after endNode, so it is a sibling of the row rather
                    // than one of its children.
                    composer.call { Spacer(Modifier.height(8.dp)) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // first must be BrowseUiState and second the category callback. The all chip
                    // is selected only while no category is chosen.
                    val noGroupSelected = (first as BrowseUiState).selectedCategory == null
                    composer.startReplaceGroup(1337238525)
                    val onSelect = second as Function1<*, *>
                    val invalid = composer.changed(onSelect)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        // The action is built from the callback with kind 1 and is rebuilt only
                        // when the callback changes.
                        remembered = ClearFilterAction(1, onSelect).also { composer.updateRememberedValue(it) }
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // Only the container colours are overridden here, so the label colours keep
                    // the FilterChip defaults, unlike the chip in kind 7.
                    composer.call {
                        FilterChip(
                            noGroupSelected, onClick, LessonComposables.allLabel,
                            colors = FilterChipDefaults.filterChipColors(
                                containerColor = ColorTokens.cardBackground,
                                selectedContainerColor = ColorTokens.accent,
                            ),
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val columnScope = scopeArg as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // second is the State holder itself, not its value, so each read of value
                    // below sees the current BrowseUiState.
                    val uiState = second as State<*>
                    // selectedSign must be non-null whenever this branch composes, because the !!
                    // throws NullPointerException otherwise.
                    val sign = (uiState.value as BrowseUiState).selectedSign!!
                    val favoriteIds = (uiState.value as BrowseUiState).favorites
                    val currentSign = (uiState.value as BrowseUiState).selectedSign!!
                    // Favourite status is a membership test of the selected sign's code in the
                    // favorites collection.
                    val isFavorite = favoriteIds.contains(currentSign.code)
                    composer.startReplaceGroup(-1957907788)
                    val viewModel = first as BrowseViewModel
                    // Each of the three remembered actions sits in its own keyed group. The
                    // favourite toggle is also keyed on uiState, so replacing the state holder
                    // rebuilds it.
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var remembered = composer.rememberedValue()
                    if (viewModelChanged || remembered == Composer.Empty) {
                        // SignSheetAction with kind 0 becomes the speak callback taking a String.
                        // The kind 1 instance below becomes the copied callback taking a nullable
                        // String.
                        remembered = SignSheetAction(viewModel, 0).also { composer.updateRememberedValue(it) }
                    }
                    val onSpeak = remembered as (String) -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1957905071)
                    // The toggle, built with kind 15, captures uiState itself. It is rebuilt when
                    // either the view model instance or the State holder changes.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(uiState)
                    var rememberedToggle = composer.rememberedValue()
                    if (invalid || rememberedToggle == Composer.Empty) {
                        rememberedToggle = LambdaDispatcher(15, viewModel, uiState).also { composer.updateRememberedValue(it) }
                    }
                    val onToggleFavorite = rememberedToggle as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1957901654)
                    val viewModelChangedAgain = composer.changedInstance(viewModel)
                    var rememberedCopied = composer.rememberedValue()
                    if (viewModelChangedAgain || rememberedCopied == Composer.Empty) {
                        rememberedCopied = SignSheetAction(viewModel, 1).also { composer.updateRememberedValue(it) }
                    }
                    val onCopied = rememberedCopied as (String?) -> Unit
                    composer.endReplaceGroup()
                    // SignDetails receives the sign, its favourite flag and the three remembered
                    // callbacks, in that order.
                    composer.call { SignDetails(sign, isFavorite, onSpeak, onToggleFavorite, onCopied) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // This branch has no skip test, so it composes its body on every invocation
                // whatever the flags hold.
                val visibilityScope = scopeArg as AnimatedVisibilityScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                composer.startReplaceGroup(-2133673328)
                val onOpen = second as Function1<*, *>
                val openChanged = composer.changed(onOpen)
                val lesson = first as LessonInfo
                // The open action is keyed on the callback and on the lesson, and the lesson is
                // compared by equality. An equal lesson therefore keeps the remembered action.
                val invalid = openChanged or composer.changed(lesson)
                var remembered = composer.rememberedValue()
                if (invalid || remembered == Composer.Empty) {
                    remembered = SwitchAction(4, onOpen, lesson).also { composer.updateRememberedValue(it) }
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceGroup()
                // LessonCard receives the lesson and the remembered click action built with kind
                // 4.
                composer.call { LessonCards.LessonCard(lesson, onClick) }
                Unit
            }
            6 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // This branch shows a labelMedium heading in the accent colour, an 8 dp gap,
                    // and then a fixed-height grid of the lesson's signs.
                    val heading = composer.call { stringResource(R.string.lesson_signs_heading) }
                    val textStyle = composer.call { MaterialTheme.typography }.labelMedium
                    composer.call { Text(heading, color = ColorTokens.accent, style = textStyle) }
                    composer.call { Spacer(Modifier.height(8.dp)) }
                    // The grid has four fixed columns with 8 dp spacing in both directions. The
                    // 240 cap below equals three of the 80-high rows.
                    val gridCells = GridCells.Fixed(4)
                    val horizontalSpacing = Arrangement.spacedBy(8.dp)
                    val verticalSpacing = Arrangement.spacedBy(8.dp)
                    val detail = first as Lesson
                    // four items per row, 80 per row, at most 240 high
                    val gridHeight = (detail.signs.size + 3) / 4 * 80
                    // Worked example: 5 signs give (5 + 3) / 4 = 2 rows, so 160 dp. 13 signs give
                    // 4 rows, so 320, capped to 240 dp. No signs give 3 / 4 = 0, a zero-height
                    // grid.
                    val gridModifier = Modifier.height((if (gridHeight > 240) 240 else gridHeight).dp)
                    composer.startReplaceGroup(-458723957)
                    // The grid content is keyed on the lesson by equality and on the click
                    // callback, so it is rebuilt only when either changes.
                    val detailChanged = composer.changed(detail)
                    val onItemClick = second as Function1<*, *>
                    val invalid = detailChanged or composer.changed(onItemClick)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        remembered = LambdaSwitch(16, detail, onItemClick).also { composer.updateRememberedValue(it) }
                    }
                    // The remembered LambdaSwitch, built with kind 16 from the lesson and
                    // callback, becomes the grid's LazyGridScope content.
                    val gridContent = remembered as LazyGridScope.() -> Unit
                    composer.endReplaceGroup()
                    composer.call {
                        LazyVerticalGrid(
                            gridCells, gridModifier, verticalArrangement = verticalSpacing, horizontalArrangement = horizontalSpacing,
                            content = gridContent,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // The header chip is selected only when first, the current choice, is
                    // null.
                    var selected = true
                    // Any non-null String in first clears the selection. A value that is not a
                    // String throws ClassCastException.
                    if (first as String? != null) selected = false
                    composer.startReplaceGroup(2069820767)
                    val onSelect = second as Function1<*, *>
                    val invalid = composer.changed(onSelect)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        // Built from the callback with kind 2, unlike kind 1 in the browse branch.
                        // It is rebuilt only when the callback changes.
                        remembered = ClearFilterAction(2, onSelect).also { composer.updateRememberedValue(it) }
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    val label = LessonComposables.allLabel
                    val selectedColor = ColorTokens.accent
                    val selectedLabelColor = ColorTokens.onAccent
                    composer.call {
                        // surface and muted are passed positionally as the unselected container
                        // and label colours, followed by the named selected colours.
                        FilterChip(
                            selected, onClick, label,
                            colors = FilterChipDefaults.filterChipColors(ColorTokens.surface, ColorTokens.muted, selectedContainerColor = selectedColor, selectedLabelColor = selectedLabelColor),
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                // The flags are read inline here, and the same 17 and 16 rule applies as in the
                // other lazy-item branches.
                if ((changedArg as Number).toInt() and 17 != 16 || !composer.skipping) {
                    val spacing = Arrangement.spacedBy(12.dp)
                    composer.startReplaceGroup(835108080)
                    val list = first as List<*>
                    // The list is compared by instance, so a new list with equal contents still
                    // rebuilds the row content, while changes made inside the same list instance
                    // do not.
                    val listChanged = composer.changedInstance(list)
                    val onItemClick = second as Function1<*, *>
                    val invalid = listChanged or composer.changed(onItemClick)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        // The row content is built from the list and item callback with kind 1 and
                        // becomes the LazyRow's LazyListScope content.
                        remembered =
                            LazyRowItemsContent(
                                list, onItemClick, 1).also { composer.updateRememberedValue(it) }
                    }
                    val rowContent = remembered as LazyListScope.() -> Unit
                    composer.endReplaceGroup()
                    // Row items are spaced 12 dp apart, and the other LazyRow parameters keep
                    // their defaults.
                    composer.call { LazyRow(horizontalArrangement = spacing, content = rowContent) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // The label comes from the feedback_submit string. isSubmitting from the
                    // feedback state is passed to PrimaryButton as isLoading.
                    val label = composer.call { stringResource(R.string.feedback_submit) }
                    val isSubmitting = (first as FeedbackUiState).isSubmitting
                    val buttonModifier = Modifier.fillMaxWidth(1.0f)
                    // second is passed directly as the click callback without remember, so it must
                    // be a () -> Unit.
                    composer.call { PrimaryButton(label, second as () -> Unit, buttonModifier, isLoading = isSubmitting) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val boxScope = scopeArg as BoxScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This is the same flag test as kind 0, with the scope bits derived from the box
                // scope.
                if ((if (changed and 6 == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed) and 19 != 18 || !composer.skipping) {
                    // second must be StoriesUiState here. Otherwise the indicator is built exactly
                    // as in kind 0.
                    val isRefreshing = (second as StoriesUiState).isRefreshing
                    val indicatorModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }
                    val indicatorColor = ColorTokens.accent
                    composer.call {
                        PullToRefreshDefaults.Indicator(first as PullToRefreshState, isRefreshing, indicatorModifier, color = indicatorColor)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val itemScope = scopeArg as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The scope bits come from composer.changed(itemScope); the message then fills the
                // list's area.
                if ((if (changed and 6 == 0) changed or (if (composer.changed(itemScope)) 4 else 2) else changed) and 19 != 18 || !composer.skipping) {
                    // A null error in the stories state falls back to the stories_load_failed
                    // string inside its own replace group, mirroring kind 1.
                    val stateMessage = (first as StoriesUiState).error
                    composer.startReplaceGroup(1530148417)
                    val message = stateMessage ?: composer.call { stringResource(R.string.stories_load_failed) }
                    composer.endReplaceGroup()
                    // second is passed as the retry callback without remember. The modifier comes
                    // from the item scope, so this call needs the LazyItemScope receiver.
                    composer.call { MessageViews.MessageView(message, with(itemScope) { Modifier.fillParentMaxSize() }, second as () -> Unit) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val columnScope = scopeArg as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    // The column pads its content by 16 dp, stacks its children from the top and
                    // centres them horizontally. The padding reaches the node through materialize.
                    val paddedModifier = Modifier.padding(16.dp)
                    val horizontalAlignment = Alignment.CenterHorizontally
                    val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, horizontalAlignment) }
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(paddedModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // This follows the same node sequence as kind 2. The four updates below
                    // configure the column node, and the endNode at the end of the branch closes
                    // it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    // The icon tile is a 44 dp Surface with the medium theme shape and accent at
                    // 10 percent alpha. Its content is a remembered lambda built from second with
                    // kind 14.
                    val iconShape = composer.call { MaterialTheme.shapes }.medium
                    val iconBackground = ColorTokens.accent.copy(alpha = 0.1f)
                    // second must be a String and is used only for the tile content. first, also a
                    // String, is the caption text.
                    val iconContent = composer.call { rememberComposableLambda(-874994535, true, LabelContent(second as String, 14)) }
                    composer.call { Surface(Modifier.size(44.dp), iconShape, iconBackground, content = composable(iconContent)) }
                    composer.call { Spacer(Modifier.height(8.dp)) }
                    val textStyle = composer.call { MaterialTheme.typography }.labelMedium
                    val textColor = ColorTokens.muted
                    // The caption is emitted after the tile and the 8 dp spacer, in muted
                    // labelMedium text.
                    composer.call { Text(first as String, color = textColor, style = textStyle) }
                    // This closes the node opened by startReusableNode earlier in this branch. It
                    // must come after both children have been emitted.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val rowScope = scopeArg as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (changed and 17 != 16 || !composer.skipping) {
                    composer.startReplaceGroup(1318430799)
                    // first must be a Context and second a ScanResult, and both are compared by
                    // instance for the click action.
                    val context = first as Context
                    val contextChanged = composer.changedInstance(context)
                    val result = second as ScanResult
                    val invalid = contextChanged or composer.changedInstance(result)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == Composer.Empty) {
                        // The action built with kind 28 captures the context and the scan result.
                        // A new instance of either rebuilds it.
                        remembered = LambdaDispatcher(28, context, result).also { composer.updateRememberedValue(it) }
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // The button's icon comes from GlyphComposables.actionIcon and does not depend
                    // on the result.
                    composer.call { IconButton(onClick, content = GlyphComposables.actionIcon) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val visibilityScope = scopeArg as AnimatedVisibilityScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Like kind 5, this branch has no skip test and composes on every invocation. The
                // three strings are the picker's title, description and button text.
                val title = composer.call { stringResource(R.string.identify_picker_title) }
                val description = composer.call { stringResource(R.string.identify_picker_description) }
                val buttonText = composer.call { stringResource(R.string.identify_pick_photo) }
                // isLoading is read from IdentifyUiState and passed to UploadCard as its last
                // argument.
                val isLoading =
                    (second as IdentifyUiState).isLoading
                // first must be the picked-photo callback taking a Uri. The cast checks only that
                // it is a Function1, so a wrong parameter type fails only when the callback is
                // called.
                @Suppress("UNCHECKED_CAST")
                composer.call { UploadCard(first as (Uri) -> Unit, title, description, buttonText, isLoading) }
                Unit
            }
            18 -> {
                val visibilityScope = scopeArg as AnimatedVisibilityScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This uses the same layout as kind 10, with the scan picker strings and
                // ScanUiState.isLoading, and again has no skip test.
                val title = composer.call { stringResource(R.string.scan_picker_title) }
                val description = composer.call { stringResource(R.string.scan_picker_description) }
                val buttonText = composer.call { stringResource(R.string.scan_pick_photo) }
                val isProcessing = (second as ScanUiState).isLoading
                // first is again the Uri callback and is passed to UploadCard unchanged.
                @Suppress("UNCHECKED_CAST")
                composer.call { UploadCard(first as (Uri) -> Unit, title, description, buttonText, isProcessing) }
                Unit
            }
            else -> Unit
        }
    }
}
