/*
 * SectionContent is a composable lambda that takes its receiver scope as Any. invoke picks one
 * private composable by kind, casts the scope to the receiver type that body needs, and passes the
 * three captured arguments. Each body casts them to its own types. The three values and kind are
 * fixed at construction, so whoever builds an instance must pair them to match the chosen branch.
 * Every body is plain Compose content: it holds no state of its own and reads only what it was
 * given.
 */
package app.signin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.components.ScreenSection
import app.theme.ColorTokens
import app.compose.lambda.AppFonts
import app.sections.Section
import app.sections.state.SectionState
import app.sections.ui.sectionRowItems
import app.stories.screen.ReaderItemsIcon
import app.stories.screen.ReaderParts
import app.stories.ui.ReaderUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kinds 0-3 and 5-7 of SectionContent, out of the build until their screens exist; the else kind (the
// reader's previous and next buttons) and kinds 4 and 8 (the feedback's contact, the settings'
// speech) are in SectionContent.kt.
class SectionContent(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        // A kind with no branch here, such as 4 or 8, composes nothing. A scope or argument of the
        // wrong type makes the cast in the branch throw ClassCastException during composition.
        when (kind) {
            0 -> TalnetroCard(scope as ColumnScope, arg1, arg2, arg3)
            1 -> DropdownMenuContent(scope as ColumnScope, arg1, arg2, arg3)
            2 -> TopAppBarContent(scope as RowScope, arg1, arg2, arg3)
            3 -> AnimatedVisibilityContent(scope as AnimatedVisibilityScope, arg1, arg2, arg3)
            5 -> ItemRow(scope as LazyItemScope, arg1, arg2, arg3)
            6 -> FadeUpContent(scope as AnimatedVisibilityScope, arg1, arg2, arg3)
            7 -> ScopeContent(scope as ColumnScope, arg1, arg2, arg3)
        }
    }

    /**
     * arg1, arg2 and arg3 must all be non-null Strings, or the cast throws. They are stacked top
     * to bottom in a 12 dp padded column: heading-styled accent, then accent titleSmall after a 4
     * dp gap, then secondary bodySmall. scope is not used.
     */
    @Composable
    private fun TalnetroCard(
        scope: ColumnScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                arg1 as String,
                color = ColorTokens.accent,
                fontFamily = AppFonts.Heading,
                style = MaterialTheme.typography.headlineMedium
            )
            Spacer(Modifier.height(4.dp))
            Text(
                arg2 as String,
                color = ColorTokens.accent,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                arg3 as String,
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * arg1 is the required first action, arg2 an optional second action and arg3 the menu's
     * expanded flag. Each item sets the flag to false before it runs its action, so the menu
     * closes even if the action throws.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun DropdownMenuContent(
        scope: ColumnScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        val onPrimaryAction = arg1 as () -> Unit
        val expanded = arg3 as MutableState<Boolean>
        DropdownMenuItem(
            text = ReaderParts.menuItemPrimaryText,
            onClick = {
                expanded.value = false
                onPrimaryAction()
            }
        )
        // The second item is composed only when arg2 is non-null, so a menu built with null shows
        // a single entry.
        val onSecondaryAction = arg2 as (() -> Unit)?
        if (onSecondaryAction != null) {
            DropdownMenuItem(
                text = ReaderParts.menuItemSecondaryText,
                onClick = {
                    expanded.value = false
                    onSecondaryAction()
                }
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun TopAppBarContent(
        scope: RowScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        // arg2 is cast and used only when state.items is non-empty. The arg3 button is always
        // shown after it.
        val state = arg1 as ReaderUiState
        if (state.items.isNotEmpty()) {
            IconButton(onClick = arg2 as () -> Unit) {
                ReaderItemsIcon(state)
            }
        }
        IconButton(onClick = arg3 as () -> Unit, content = ReaderParts.topBarActionIcon)
    }

    @Composable
    private fun AnimatedVisibilityContent(
        scope: AnimatedVisibilityScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        // The click scrolls to the index equal to current.items.size, the first position after
        // those items: with 5 items it scrolls to index 5. current is the value captured when this
        // content was composed.
        val coroutineScope = arg1 as CoroutineScope
        val listState = arg2 as LazyListState
        val current = arg3 as ReaderUiState
        FloatingActionButton(
            onClick = {
                coroutineScope.launch { listState.animateScrollToItem(current.items.size) }
            },
            modifier = Modifier.size(40.dp),
            containerColor = ColorTokens.accent,
            contentColor = ColorTokens.onAccent,
            content = ReaderParts.fabIcon,
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ItemRow(
        scope: LazyItemScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        // arg2 supplies only its selectedIndex. The click wraps arg3 around the same section, so
        // onSelect always receives the section this row shows.
        val selectedIndex = (arg2 as SectionState).selectedIndex
        val onSelect = arg3 as (Section) -> Unit
        val section = arg1 as Section
        ScreenSection(section, selectedIndex, { onSelect(section) })
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun FadeUpContent(
        scope: AnimatedVisibilityScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        Column {
            // Marked as a heading in semantics. Its text comes from the resource id given here.
            Text(
                stringResource(2131755322),
                modifier = Modifier.semantics { heading() },
                color = ColorTokens.textSecondary,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(12.dp))
            val state = arg1 as SectionState
            val onAdd = arg2 as () -> Unit
            val onSelect = arg3 as (Section) -> Unit
            // The row spaces items 12 dp apart. sectionRowItems receives the state and both
            // callbacks and adds the items.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                sectionRowItems(state, onAdd, onSelect)
            }
        }
    }

    // Places a weighted spacer before the footer for bottom or centered arrangement, and after it for centered.
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ScopeContent(
        scope: ColumnScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        (arg1 as @Composable () -> Unit)()
        val arrangement = arg2 as Arrangement.Vertical
        // Arrangements are compared with ==. Any other vertical arrangement, such as Top or
        // SpaceBetween, adds no spacer, so the footer follows the content directly. With Center
        // and 200 dp of free height, the two weight-1 spacers take 100 dp each, above and below
        // the footer. The spacer needs with(scope) because weight is a ColumnScope modifier.
        if (arrangement == Arrangement.Center || arrangement == Arrangement.Bottom) {
            Spacer(with(scope) { Modifier.weight(1f) })
        }
        (arg3 as @Composable () -> Unit)()
        if (arrangement == Arrangement.Center) {
            Spacer(with(scope) { Modifier.weight(1f) })
        }
    }


}
