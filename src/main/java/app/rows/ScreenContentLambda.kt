/*
 * Renders one of three composable bodies chosen by kind. These are a translation panel with a
 * title, a play button, a language toggle and the chosen text; a story card; or a NavHost with
 * remembered transitions and a graph builder. The five fields are untyped, and each body casts
 * them to what it needs, so a caller must place values in the slots that body reads or invoke
 * throws a ClassCastException. Each body wraps its remembered lambdas in replace groups and
 * rebuilds them only when the composer reports a changed input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.rows

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.builders.ScreenBuilders
import app.compose.call
import app.glyph.model.StoryProgress
import app.glyph.model.StorySummary
import app.stories.card.StoryCards
import app.stories.ui.StoriesUiState
import app.navigation.NavGraphLambda
import app.transliteration.MessageBus
import com.talnetro.app.R
import com.talnetro.app.navigation.Route
import app.controls.PlaybackButtons
import app.speech.ui.PlaybackState
import app.theme.ColorTokens
import app.ui6.HandleBar
import app.ui6.SectionTitle

// One class backs several composable lambdas; kind selects which body invoke runs.
@OptIn(ExperimentalSharedTransitionApi::class)
class ScreenContentLambda(
    @JvmField val state: Any?,
    @JvmField val config: Any?,
    @JvmField val onSelect: Any?,
    @JvmField val onDismiss: Any?,
    @JvmField val onRetry: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fills the slots the kind 2 body reads: story goes to state, cardConfig to config, onClick to
     * onSelect, onToggleFavorite to onDismiss and uiState to onRetry, so the argument order
     * differs from the field order.
     */
    constructor(
        story: StorySummary,
        cardConfig: StoryProgress?,
        uiState: StoriesUiState,
        onClick: Function1<*, *>,
        onToggleFavorite: Function1<*, *>,
    ) : this(story, cardConfig, onClick, onToggleFavorite, uiState, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
        // Kind 1 expects state to be the translated text, config a map from language code to
        // PlaybackState, onSelect a MutableState<Boolean> that is true while Arabic is shown,
        // onDismiss a three-argument play handler and onRetry the Arabic text.
        1 -> {
            val composer = p2 as Composer
            val modifier = Modifier
            // The column layout is emitted by hand: the measure policy, key hash, composition
            // locals and materialized modifier are gathered first, then written into the node.
            val columnPolicy = composer.call { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            // A new node is created only while the composer is inserting; on recomposition useNode
            // reuses the existing one. This start is matched by the last endNode of the branch,
            // which closes the column.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes a value only on insert or when it differs from the last one, so
            // an unchanged policy, locals, key hash or modifier causes no node update.
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
            composer.call { HandleBar() }
            composer.call { Spacer(modifier.height(12.dp)) }
            val centerVertically = Alignment.CenterVertically
            val rowModifier = modifier.fillMaxWidth(1.0f)
            // The row is a second node nested in the column, centered vertically and filling the
            // width; it closes at the endNode that follows the toggle.
            val rowPolicy = composer.call { rowMeasurePolicy(Arrangement.Start, centerVertically) }
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            val showArabic = onSelect as MutableState<Boolean>
            val labelRes: Int
            if (showArabic.value) {
                // Each language opens its own replace group so the two stringResource calls keep
                // separate slots; the single endReplaceGroup after the lookup closes whichever one
                // opened.
                composer.startReplaceGroup(1131372593)
                labelRes = R.string.scan_translation_title_ar
            } else {
                composer.startReplaceGroup(1131373969)
                labelRes = R.string.scan_translation_title_en
            }
            val label = composer.call { stringResource(labelRes) }
            composer.endReplaceGroup()
            // The title takes what the button and the toggle leave, as SectionTitle fills its width.
            composer.call { Box(with(RowScopeInstance) { modifier.weight(1.0f, false) }) { SectionTitle(label) } }
            // The language code keys config. Example: with the toggle off the lookup uses "en"; if
            // config holds only an "ar" entry, the result is null and the button shows IDLE.
            val language = if (showArabic.value) "ar" else "en"
            var playbackState = (config as Map<*, *>)[language] as PlaybackState?
            if (playbackState == null) {
                playbackState = PlaybackState.IDLE
            }
            val shownState: PlaybackState = playbackState
            composer.startReplaceGroup(1131381190)
            // The change checks are joined with non-short-circuit or, so every one runs on each
            // composition; the remembered play action is replaced if any of the four inputs
            // differs.
            val toggleStateChanged = composer.changed(showArabic)
            val onPlay = onDismiss as Function3<Any?, Any?, Any?, Any?>
            val playChanged = toggleStateChanged or composer.changed(onPlay)
            val arabicText = onRetry as String?
            val arabicChanged = playChanged or composer.changed(arabicText)
            val translation = state as String?
            val allChanged = arabicChanged or composer.changed(translation)
            var playAction = composer.rememberedValue()
            val empty = Composer.Empty
            // The speak action is rebuilt whenever the toggle state, the play handler or either
            // text changed, so playback gets the current text.
            if (allChanged || playAction === empty) {
                // The action reads showArabic.value when tapped, so it speaks the language on
                // screen at that moment, passing the code, that language's text (which may be
                // null), and the code again.
                playAction = { if (showArabic.value) onPlay("ar", arabicText, "ar") else onPlay("en", translation, "en") }
                composer.updateRememberedValue(playAction)
            }
            val onPlayClick = playAction as Function0<*>
            composer.endReplaceGroup()
            composer.call { PlaybackButtons.PlayButton(shownState, onPlayClick) }
            // This spacer's weight fills, while the title's does not, so leftover width goes here
            // and pushes the toggle to the row's end.
            composer.call { Spacer(with(RowScopeInstance) { modifier.weight(1.0f, true) }) }
            composer.startReplaceGroup(1131393236)
            // The toggle appears only when both texts are non-null and not blank; otherwise the
            // row holds just the title, play button and spacer.
            if (arabicText != null && !arabicText.isBlank() && translation != null && !translation.isBlank()) {
                val toggleRes: Int
                if (showArabic.value) {
                    composer.startReplaceGroup(1131396571)
                    toggleRes = R.string.scan_show_english
                } else {
                    composer.startReplaceGroup(1131398267)
                    toggleRes = R.string.scan_show_arabic
                }
                val toggleLabel = composer.call { stringResource(toggleRes) }
                composer.endReplaceGroup()
                val shape = composer.call { MaterialTheme.shapes }.small
                val background = ColorTokens.accent.copy(alpha = 0.15f)
                composer.startReplaceGroup(1131410611)
                // The semantics block is remembered per label, so a language switch updates the
                // spoken description; the icon passes a null description, leaving this the
                // toggle's only label.
                val labelChanged = composer.changed(toggleLabel)
                var semantics = composer.rememberedValue()
                if (labelChanged || semantics === empty) {
                    semantics = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = toggleLabel }
                    composer.updateRememberedValue(semantics)
                }
                val semanticsBlock = semantics as SemanticsPropertyReceiver.() -> Unit
                composer.endReplaceGroup()
                val toggleModifier = modifier.semantics(false, semanticsBlock)
                composer.startReplaceGroup(1131402568)
                // changed(showArabic) compares the state object, not its value, so flipping the
                // value keeps the same lambda, which reads and writes value directly.
                val toggleChanged = composer.changed(showArabic)
                var toggle = composer.rememberedValue()
                if (toggleChanged || toggle === empty) {
                    toggle = { showArabic.value = !showArabic.value }
                    composer.updateRememberedValue(toggle)
                }
                val onToggle = toggle as () -> Unit
                composer.endReplaceGroup()
                composer.call {
                    Surface(onToggle, toggleModifier, shape = shape, color = background) {
                        Icon(Icons.Filled.Translate, null, Modifier.padding(8.dp).size(18.dp), ColorTokens.accent)
                    }
                }
            }
            composer.endReplaceGroup()
            // Closes the row node; the text below is the column's last child.
            composer.endNode()
            // Arabic text is laid out right to left under a local layout-direction override, and
            // null Arabic text shows as an empty string.
            if (showArabic.value) {
                composer.startReplaceGroup(738454854)
                composer.call {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        Text(arabicText.orEmpty(), Modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp), ColorTokens.textSecondary, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(739259986)
                val text = translation ?: ""
                val style = composer.call { MaterialTheme.typography }.bodyLarge
                val textColor = ColorTokens.textSecondary
                // Only the English text animates its size changes; the Arabic text has no
                // animateContentSize.
                composer.call { Text(text, modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp).animateContentSize(), textColor, style = style) }
                composer.endReplaceGroup()
            }
            // Closes the column node opened at the top of the branch.
            composer.endNode()
            Unit
        }
        // Kind 2 expects state to be a StorySummary, config a StoryProgress or null, onSelect and
        // onDismiss handlers taking a story id, and onRetry a StoriesUiState.
        2 -> {
            val composer = p2 as Composer
            val favorites = (onRetry as StoriesUiState).favorites
            val story = state as StorySummary
            // Favorite status comes from the ui state's favorites, matched by the story's id, not
            // from the story itself.
            val isFavorite = favorites.contains(story.id)
            composer.startReplaceGroup(907453315)
            val clickHandler = onSelect as (String) -> Unit
            // changedInstance compares the story by identity, so an equal but new StorySummary
            // still rebuilds the lambda; both lambdas pass story.id rather than the story.
            val clickChanged = composer.changed(clickHandler) or composer.changedInstance(story)
            var click = composer.rememberedValue()
            val empty = Composer.Empty
            if (clickChanged || click === empty) {
                click = { clickHandler(story.id) }
                composer.updateRememberedValue(click)
            }
            val onClick = click as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(907455785)
            val favoriteHandler = onDismiss as (String) -> Unit
            val favoriteChanged = composer.changed(favoriteHandler) or composer.changedInstance(story)
            var favoriteToggle = composer.rememberedValue()
            if (favoriteChanged || favoriteToggle === empty) {
                favoriteToggle = { favoriteHandler(story.id) }
                composer.updateRememberedValue(favoriteToggle)
            }
            val onToggleFavorite = favoriteToggle as () -> Unit
            composer.endReplaceGroup()
            composer.call { StoryCards.StoryCard(story, config as StoryProgress?, isFavorite, onClick, onToggleFavorite) }
            Unit
        }
        else -> {
            // The default branch expects p1 to be a SharedTransitionScope and p3 the change flags
            // as a Number; state, config, onSelect, onDismiss and onRetry feed the NavHost.
            val transitionScope = p1 as SharedTransitionScope
            val composer = p2 as Composer
            var changed = (p3 as Number).toInt()
            // Fill the bits under mask 6 with 4 or 2,
            // then skip when the bits under 0x13 equal 18 and the composer is skipping.
            if (changed and 6 == 0) {
                // 4 marks the scope as changed and 2 as unchanged, so flags from a caller that
                // left these bits empty are filled from the composer.
                changed = changed or if (composer.changed(transitionScope)) 4 else 2
            }
            // Example: flags 16 with an unchanged scope become 18, so a skipping composer skips;
            // flags 0 with a changed scope become 4, which never equals 18, so the body runs.
            if (changed and 0x13 == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Each transition is remembered with no keys, so it is built on the first
                // composition and the same instance is passed to NavHost afterwards.
                composer.startReplaceGroup(1758507661)
                var enter = composer.rememberedValue()
                val empty = Composer.Empty
                if (enter === empty) {
                    enter = NavGraphLambda(0)
                    composer.updateRememberedValue(enter)
                }
                val enterTransition = enter as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758512399)
                var exit = composer.rememberedValue()
                if (exit === empty) {
                    exit = NavGraphLambda(1)
                    composer.updateRememberedValue(exit)
                }
                val exitTransition = exit as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758517326)
                var popEnter = composer.rememberedValue()
                if (popEnter === empty) {
                    popEnter = NavGraphLambda(9)
                    composer.updateRememberedValue(popEnter)
                }
                val popEnterTransition = popEnter as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758522190)
                var popExit = composer.rememberedValue()
                if (popExit === empty) {
                    popExit = NavGraphLambda(17)
                    composer.updateRememberedValue(popExit)
                }
                val popExitTransition = popExit as Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1758549576)
                val navController = state as NavHostController
                val controllerChanged = composer.changedInstance(navController)
                val routeArgument = onDismiss as String
                val argumentChanged = controllerChanged or composer.changed(routeArgument)
                val mainState = onRetry as MessageBus
                // (changed and 0xe) == 4 means the scope was flagged changed, so the graph builder
                // is rebuilt when the scope, the controller instance, the route argument or the
                // message bus instance changes.
                val builderChanged = ((changed and 0xe) == 4) or (argumentChanged or composer.changedInstance(mainState))
                var builder = composer.rememberedValue()
                if (builderChanged || builder === empty) {
                    val graphBuilder = ScreenBuilders(navController, routeArgument, mainState, transitionScope, 4)
                    composer.updateRememberedValue(graphBuilder)
                    builder = graphBuilder
                }
                val navGraph = builder as Function1<NavGraphBuilder, Unit>
                composer.endReplaceGroup()
                // Fields are cast again here. state must be a NavHostController, config a Route and
                // onSelect must be a Modifier, or the cast throws.
                composer.call {
                    // NavHost gets the controller, config as the start route and onSelect as its
                    // modifier, plus the four remembered transitions and the remembered builder.
                    NavHost(
                        state as NavHostController, config as Route, onSelect as Modifier,
                        enterTransition = enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                        exitTransition = exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                        popEnterTransition = popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                        popExitTransition = popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                        builder = navGraph as NavGraphBuilder.() -> Unit,
                    )
                }
            }
            Unit
        }
    }
    }
}
