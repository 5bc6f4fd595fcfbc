/*
 * Shows one lesson as a single lazy scrolling list: a header with the title, subtitle and speak
 * button, the signs, the texts, the example and practice words, then the navigation buttons. Each
 * part is its own list item, so only the visible ones are composed. The callbacks go straight to
 * buttons and to the signs item, and Word draws each example or practice word.
 */
package app.lessons.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.composable
import app.glyph.model.Lesson
import app.theme.ColorTokens
import app.theme.FontTokens
import app.ui4.ComposeContentLambda
import app.ui6.SectionTitle
import com.talnetro.app.R

/**
 * A lesson: its title, signs ([onSign] gets a sign's code) and texts, its example and practice
 * words, its speech ([onSpeak]), practice from the start ([onRestart]) and the lessons either side
 * ([onLesson] gets the lesson's number).
 */
@Composable
fun LessonPage(lesson: Lesson, onSign: (String) -> Unit, onLesson: (Int) -> Unit, onSpeak: () -> Unit, onRestart: () -> Unit) {
    // 16.dp of padding goes round the whole list and 8.dp between entries. The item and items
    // calls below add entries in this order.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the texts all the width the speak button leaves, so a long
                // title wraps instead of pushing the button off.
                Column(Modifier.weight(1f)) {
                    Text(lesson.title, color = ColorTokens.accent, style = MaterialTheme.typography.headlineSmall)
                    Text(lesson.subtitle, color = ColorTokens.textSecondary)
                }
                IconButton(onSpeak) { Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.speak)) }
            }
        }
        // The signs item's content comes from ComposeContentLambda, which is handed the lesson and
        // onSign.
        item(content = composable(ComposeContentLambda(6, lesson, onSign)))
        item { Text(lesson.description) }
        // There is one entry per intro paragraph, and an empty list adds none.
        items(lesson.introParagraphs) { Text(it) }
        // This item is added only when tip is non-null, and the tip fills the argument of the
        // lesson_tip string.
        lesson.tip?.let { tip -> item { Text(stringResource(R.string.lesson_tip, tip), color = ColorTokens.accent) } }
        item { SectionTitle(stringResource(R.string.lesson_examples)) }
        // The reading is the transliteration and the translation joined by a middle dot.
        items(lesson.exampleWords) { Word(it.hieroglyphs, "${it.transliteration} · ${it.translation}") }
        item { SectionTitle(stringResource(R.string.lesson_practice)) }
        // listOfNotNull drops null parts together with their separators, so a word with no hint
        // reads in the same form as an example word.
        items(lesson.practiceWords) { Word(it.hieroglyphs, listOfNotNull(it.transliteration, it.translation, it.hint).joinToString(" · ")) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Previous and Next appear only when the lesson has that neighbour's number.
                // Restart always shows, between them.
                lesson.prevLessonNumber?.let { TextButton({ onLesson(it) }) { Text(stringResource(R.string.lesson_previous)) } }
                OutlinedButton(onRestart) { Text(stringResource(R.string.lesson_restart)) }
                lesson.nextLessonNumber?.let { TextButton({ onLesson(it) }) { Text(stringResource(R.string.lesson_next)) } }
            }
        }
    }
}

/** A word in hieroglyphs over its reading. */
@Composable
private fun Word(hieroglyphs: String, reading: String) {
    Column {
        Text(hieroglyphs, color = ColorTokens.accent, fontSize = 28.sp, fontFamily = FontTokens.glyph)
        Text(reading, color = ColorTokens.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}
