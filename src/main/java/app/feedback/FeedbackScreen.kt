/*
 * Renders the feedback form as a scrolling list inside a scaffold whose top bar leaves through
 * onBack. Data comes in only through FeedbackUiState, and every edit goes out through a callback.
 * The caller therefore owns the state and must pass an updated FeedbackUiState back before any
 * chip or field visibly changes. The list shows the kind chips, the description with its character
 * count, the name and contact section, an error row only while an error is set, and the submit
 * item last.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import R.ComposeContent
import app.compose.composable
import app.design.textFieldColors
import app.signin.SectionContent
import app.speech.ui.LabelContent
import app.theme.ColorTokens
import app.ui4.ComposeContentLambda
import com.talnetro.app.R

/** The kinds of feedback, as the form sends them as its title. */
private val feedbackTypes = listOf("bug", "suggestion", "praise", "other")

/**
 * The feedback form: its kind, the description, an optional name and contact, the error of the
 * last try and the send button, busy while the form is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackScreen(
    state: FeedbackUiState,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onNameChange: (String) -> Unit,
    onContactChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismissError: () -> Unit,
    onBack: () -> Unit,
) {
    // The scaffold and its top bar both use the cream background, so the bar does not stand out
    // from the list beneath it.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.feedback_screen_title)) },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorTokens.backgroundCream),
            )
        },
        containerColor = ColorTokens.backgroundCream,
    ) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                // The caption sits in the same item as the chips, so the two always scroll
                // together.
                Text(stringResource(R.string.feedback_type), color = ColorTokens.textSecondary, style = MaterialTheme.typography.labelMedium)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (type in feedbackTypes) {
                        // A chip is selected only when state.title equals its string exactly, so
                        // the default empty title leaves all four chips unselected. Tapping a
                        // selected chip sends its string again rather than clearing it.
                        FilterChip(state.title == type, { onTitleChange(type) }, composable(LabelContent(type, 12)))
                    }
                }
            }
            item {
                // The supporting text counts characters with description.length. For example, 12
                // typed characters show "12/1000".
                OutlinedTextField(
                    state.description, onDescriptionChange, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.feedback_description)) },
                    supportingText = { Text("${state.description.length}/1000") },
                    minLines = 4, colors = textFieldColors(),
                )
            }
            // The name and contact inputs are built from the state and their two handlers, then
            // invoked with this list's item scope.
            item { SectionContent(state, onNameChange, onContactChange, 4)(this) }
            // While state.error is null this item is not added at all, so no empty row takes space
            // in the list.
            if (state.error != null) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the message all the width that the close button leaves,
                        // which keeps the button at the row's end.
                        Box(Modifier.weight(1f)) { ComposeContent(state, 5)(this@item, currentComposer, 0) }
                        IconButton(onDismissError) { Icon(Icons.Filled.Close, stringResource(R.string.feedback_dismiss_error)) }
                    }
                }
            }
            // The submit item is built from the state and onSubmit, and it is added last so it
            // follows the optional error row.
            item(content = composable(ComposeContentLambda(13, state, onSubmit)))
        }
    }
}
