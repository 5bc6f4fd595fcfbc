package app.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.glyph.model.Chapter
import app.glyph.model.Story
import app.stories.ui.ReaderUiState
import app.ui.CenteredMessage
import com.talnetro.app.R

/**
 * The reader's page: the placeholder until the story and its chapter are there, then the
 * chapter as a list ([ChapterListContent]).
 */
class ContentPane(
    val content: Chapter?,
    val storyRef: Story?,
    val onPrev: () -> Unit,
    val onRetryImage: () -> Unit,
    val onNext: () -> Unit,
    val onRestart: () -> Unit,
    val onBack: () -> Unit,
    val onSubmit: (index: Int, id: String) -> Unit,
    val onUpdateInput: (index: Int, id: String) -> Unit,
    val state: ReaderUiState
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Loading is checked first, so the message shows during loading even if the story and
        // chapter are already set. All three early exits show the same message.
        if (state.isLoading) {
            return CenteredMessage.show(
                message = stringResource(R.string.reader_loading),
                modifier = Modifier.fillMaxSize().padding(padding)
            )
        }
        // The properties are copied to locals so the null checks smart-cast them for the rest of
        // the function.
        val story = storyRef
        if (story == null) {
            return CenteredMessage.show(
                message = stringResource(R.string.reader_loading),
                modifier = Modifier.fillMaxSize().padding(padding)
            )
        }
        val chapter = content
        if (chapter == null) {
            return CenteredMessage.show(
                message = stringResource(R.string.reader_loading),
                modifier = Modifier.fillMaxSize().padding(padding)
            )
        }
        val modifier = Modifier.fillMaxSize().padding(padding)
        val contentPadding = PaddingValues(16.dp)
        val spacing = Arrangement.spacedBy(16.dp)
        // Keyed on every value passed to ChapterListContent. Any new argument must also be added here,
        // or the list keeps rendering with the old value.
        val listContent: LazyListScope.() -> Unit = remember(
            state, onPrev, chapter, onSubmit, onUpdateInput, onRetryImage, onNext, story, onRestart, onBack
        ) {
            ChapterListContent(
                chapter,
                story,
                onPrev,
                onRetryImage,
                onNext,
                onRestart,
                onBack,
                onSubmit,
                onUpdateInput,
                state
            )
        }
        LazyColumn(
            modifier = modifier,
            contentPadding = contentPadding,
            verticalArrangement = spacing,
            content = listContent
        )
    }
}
