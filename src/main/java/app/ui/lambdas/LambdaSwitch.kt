/*
 * Dispatches one invoke call to one of four behaviours chosen by kind, casting the captured values
 * and the argument to the types that behaviour expects. Kinds 16 and 28 expect the argument to be
 * a lazy grid or list scope, add items to it and return Unit. Kind 15 and the text branch ignore
 * the argument. A kind paired with captured values of other types fails with a ClassCastException
 * at the first cast.
 */
package app.ui.lambdas

import android.speech.SpeechRecognizer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ui.RecognizerDisposable
import app.glyph.model.Lesson
import app.glyph.model.Sign
import app.identify.ExploreUiState
import app.lessons.ui.LessonChipSlot
import app.navigation.AppLambda
import app.theme.ColorTokens
import app.theme.FontTokens

/**
 * Single-argument callbacks merged into one class: [kind] selects the behaviour,
 * [first] and [second] hold the captured values.
 */
class LambdaSwitch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Casts to generic function and state types are erased at runtime, so a wrong type argument is
     * not caught here and only surfaces later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any kind other than 15, 16 and 28 runs the text branch rather than being rejected.
        when (kind) {
            15 -> {
                val recognizer = first as SpeechRecognizer
                val state = second as MutableState<Any?>
                // This is the only branch that returns something other than Unit: a new
                // RecognizerDisposable built from the captured recognizer and state.
                return RecognizerDisposable(recognizer, state)
            }
            16 -> {
                // The lesson's signs, keyed by code: a cell shows the glyph over its code and hands
                // the code to the callback.
                val gridScope = arg as LazyGridScope
                val items = (first as Lesson).signs
                val onItem = second as (String) -> Unit
                // Each sign's key comes from AppLambda(22). Lazy grid keys must be unique, so two
                // signs that map to the same key would break the grid.
                gridScope.items(items, key = AppLambda(22) as (Sign) -> Any) { sign ->
                    Surface({ onItem(sign.code) }, shape = MaterialTheme.shapes.small, color = ColorTokens.cardBackground) {
                        Column(Modifier.padding(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(sign.glyph, color = ColorTokens.accent, fontSize = 28.sp, fontFamily = FontTokens.glyph)
                            Text(sign.code, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
                return Unit
            }
            28 -> {
                val listScope = arg as LazyListScope
                val state = first as ExploreUiState
                // The type chips are the landmark types that the server names.
                val entries = state.categories
                val count = entries.size
                val onSelect = second as (Any) -> Unit
                val itemContent = LessonChipSlot(entries, state, onSelect, 1)
                // Each chip is keyed by its entry, so the entries must be distinct. ChipSlot
                // receives only the index and reads the entry from the list passed to
                // LessonChipSlot.
                listScope.items(count, { entries[it] }) { index -> with(itemContent) { ChipSlot(index) } }
                return Unit
            }
            else -> {
                val text = first as String
                // Blank text such as "   " is dropped without calling the callback. Otherwise the
                // callback gets the text with its outer whitespace removed, so "  hi " arrives as
                // "hi".
                if (!text.isBlank()) {
                    val trimmed = text.trim()
                    (second as (Any?) -> Any?).invoke(trimmed)
                }
                return Unit
            }
        }
    }
}
