package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.ui.StateLambda
import app.ui6.SectionTitle
import com.talnetro.app.R
import com.talnetro.landmark.DashboardState

/**
 * The account dashboard's list (kind 2): the user's header and counters, a message with a retry
 * that calls [onRefresh] while a load has failed, the favourites' category chips (a tap hands the
 * category to [onSelectCategory]) and the favourites of the chosen one, the saved glyphs (removing
 * one calls [onRemoveEntry] with its sign and transliteration) and the language choice.
 */
class ContentBlock(
    private val uiState: DashboardState,
    private val onRefresh: () -> Unit,
    private val onSelectCategory: Function1<*, *>,
    private val onRemoveEntry: Function2<*, *, *>,
    private val kind: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(content = composable(ScreenContentLambda(uiState, 1)))
        scope.item(content = composable(ScreenContentLambda(uiState, 3)))
        if (uiState.error != null) scope.item(content = composable(ComposeContentLambda(1, onRefresh, uiState)))
        // These two lay out several children each, one under another.
        scope.item { val itemScope = this; Column { ComposeContentLambda(2, onSelectCategory, uiState).invoke(itemScope, currentComposer, 0) } }
        scope.item { Column { ScreenContentLambda(uiState, 4).invoke(this, currentComposer, 0) } }
        if (uiState.entries.isNotEmpty()) scope.item { SectionTitle(stringResource(R.string.dashboard_saved_glyphs)) }
        scope.items(uiState.entries.size, itemContent = composable(NavGraphLambda(0, uiState.entries, onRemoveEntry)))
        scope.item { LanguageChoice() }
    }
}

/** English or Arabic for the app, the one shown selected. */
@Composable
private fun LanguageChoice() {
    val shown = LocalConfiguration.current.locales[0].language
    val language = remember { mutableStateOf<Any?>(shown) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(stringResource(R.string.dashboard_language))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(language.value != "ar", { StateLambda(language, 19).invoke() }, { Text(stringResource(R.string.language_english)) })
            FilterChip(language.value == "ar", { StateLambda(language, 20).invoke() }, { Text(stringResource(R.string.language_arabic)) })
        }
    }
}
