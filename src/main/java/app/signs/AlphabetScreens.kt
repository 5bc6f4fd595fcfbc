/*
 * Builds the alphabet page from AlphabetUiState. The alphabet is loaded once on entry, and one
 * lesson row is built for each level up to the state's lesson count. All signs and rows go into
 * one LazyColumn through LazyListLambda, which shares a reveal counter with RevealSequence. A
 * progress bar sits above the list while loading.
 */
package app.signs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alphabet.AlphabetUiState
import app.glyph.model.Sign
import app.lessons.ui.LessonInfo
import app.lessons.ui.RevealSequence
import app.ui.lambdas.LazyListLambda
import com.talnetro.app.R

/** The dictionary's alphabet page. */
object AlphabetScreens {

    /**
     * Loads the alphabet when shown; its signs in a grid (a tap opens the sign, play speaks it)
     * over one row for each lesson of the course, revealed one after another; a row opens its
     * lesson.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun alphabetScreen(
        state: AlphabetUiState,
        loadAlphabet: () -> Unit,
        onSign: (Sign) -> Unit,
        onLesson: (Int) -> Unit,
        onSpeak: (String) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Keyed on Unit, so it runs once on entering composition and not on later state changes.
        LaunchedEffect(Unit) { loadAlphabet() }
        // With lessonCount 3 this gives levels 1, 2 and 3. A count of 0 or less gives an empty
        // list.
        val lessons = (1..state.lessonCount).map { level ->
            LessonInfo(level, stringResource(R.string.dictionary_lesson_title, level), stringResource(R.string.dictionary_lesson_description))
        }
        // The counter starts at 0 and survives recomposition.
        val revealed = remember { mutableStateOf(0) }
        // Keyed on the lesson count, so the reveal restarts whenever that count changes.
        LaunchedEffect(lessons.size) { RevealSequence(lessons, revealed)(this) }
        Column(modifier.fillMaxSize()) {
            if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = LazyListLambda(state, lessons, onSign, onSpeak, revealed, onLesson, 1) as LazyListScope.() -> Unit,
            )
        }
    }
}
