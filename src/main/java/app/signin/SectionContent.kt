/*
 * Renders one lazy-list item chosen by kind from three untyped arguments: kind 4 draws a contact
 * label with name and phone fields, kind 8 a speech slider setting, and every other kind a reader
 * row with previous and next buttons. In each branch arg1 is the UI state the item reads, and arg2
 * and arg3 are the callbacks wired to its controls.
 */
package app.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.textFieldColors
import app.feedback.FeedbackUiState
import app.forms.ui.FormParts
import app.settings.SettingsUiState
import app.ui6.SliderSetting
import app.stories.ui.ReaderUiState
import app.theme.ColorTokens
import app.ui6.PrimaryButton
import app.ui6.SecondaryButton
import com.talnetro.app.R

/**
 * An instance is itself a one-argument composable function, so it can be passed where such content
 * is expected; arg1 must be the state type its kind expects, or the cast in that branch throws.
 */
class SectionContent(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        // Each branch casts scope to the receiver its body needs, so the caller must pass the
        // matching scope. Any kind other than 0 to 8 falls through to ReaderItem: the reader's
        // previous and next buttons under a chapter. Kind 4 is the feedback form's contact, kind
        // 8 the settings' speech card.
        when (kind) {
            4 -> ContactFields(scope as LazyItemScope, arg1, arg2, arg3)
            8 -> SettingsItem(scope as LazyItemScope, arg1, arg2, arg3)
            else -> ReaderItem(scope as LazyItemScope, arg1, arg2, arg3)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ReaderItem(
        scope: LazyItemScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        // The 8 dp gap sits above the button row, apart from whatever the list shows before this
        // item.
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val reader = arg1 as ReaderUiState
            if (reader.currentChapter > 0) {
                // Chapter index 0 gets no previous button; from chapter 1 on, arg2 runs when it is
                // tapped.
                SecondaryButton(stringResource(R.string.reader_previous), arg2 as () -> Unit)
            } else {
                // With SpaceBetween a lone child would sit at the start, so this 1 dp spacer takes
                // the first slot and keeps the next button at the right edge.
                Spacer(Modifier.width(1.dp))
            }
            // For chapterCount 5, lastIndex is 4, so chapter 4 shows no next button. A chapterCount
            // of 0 gives -1, and no next button appears.
            val lastIndex = reader.chapterCount - 1
            if (reader.currentChapter < lastIndex) {
                PrimaryButton(stringResource(R.string.reader_next), arg3 as () -> Unit)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ContactFields(
        scope: LazyItemScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        Text(
            stringResource(R.string.feedback_contact),
            color = ColorTokens.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(Modifier.height(8.dp))
        // Both fields show only what the state holds, so typed text appears once the callbacks
        // update it.
        val form = arg1 as FeedbackUiState
        // Name edits go to arg2 as the whole new string.
        OutlinedTextField(
            value = form.fullName,
            onValueChange = arg2 as (String) -> Unit,
            modifier = Modifier.fillMaxWidth(),
            placeholder = FormParts.primaryPlaceholder,
            singleLine = true,
            colors = textFieldColors(),
        )
        Spacer(Modifier.height(8.dp))
        // Phone edits go to arg3 in the same way.
        OutlinedTextField(
            value = form.phone,
            onValueChange = arg3 as (String) -> Unit,
            modifier = Modifier.fillMaxWidth(),
            placeholder = FormParts.secondaryPlaceholder,
            singleLine = true,
            colors = textFieldColors(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun SettingsItem(
        scope: LazyItemScope,
        arg1: Any?, arg2: Any?, arg3: Any?,
    ) {
        val setting = arg1 as SettingsUiState
        val onValueChange = arg3 as (Float) -> Unit
        // arg2, taking a Boolean, is passed beside the enabled flag, and arg3, taking a Float,
        // beside the speech rate.
        SliderSetting(
            setting.enabled,
            setting.speechRate,
            arg2 as (Boolean) -> Unit,
            onValueChange,
            Modifier
        )
    }
}
