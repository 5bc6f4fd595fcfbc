/*
 * Runs one of several small actions chosen by kind, using the two captured values first and
 * second. The class is itself a no-argument function, so an instance can be passed wherever such a
 * callback is expected. Every call of invoke casts those values to the types its branch expects
 * and then performs one action, such as detaching an auth listener, passing a session id or a slug
 * to a String callback, testing a list's scroll position, starting a favorites task, joining
 * transliterations, opening a URL or sharing a scan summary.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.GlyphFavoriteTask
import app.chat.ChatSession
import app.chat.ChatState
import app.firebase.AuthSource
import app.glyph.model.DetectedGlyph
import app.glyph.model.Landmark
import app.glyph.model.LandmarkDetail
import app.glyph.model.LandmarkParent
import app.glyph.model.ScanResult
import app.glyph.model.Sign
import app.glyph.model.WriteResult
import app.transliteration.Transliterator
import com.google.firebase.auth.FirebaseAuth
import com.talnetro.app.R
import kotlinx.coroutines.launch

/**
 * Bodies of several lambdas in one class; [kind] selects the body, [first] and [second] hold its captured values.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {

    /**
     * The values are re-read on every call and never stored, so each branch sees only the values
     * given at construction; a wrong type for a kind fails with a ClassCastException.
     */
    override fun invoke(): Any? {
        val receiver = first
        val argument = second

        return when (kind) {
            2 -> {
                (receiver as AuthSource).auth.removeAuthStateListener(argument as FirebaseAuth.AuthStateListener)
                Unit
            }
            9 -> {
                // A history row opens its conversation by the session's id.
                (receiver as (String) -> Unit).invoke((argument as ChatSession).id)
            }
            10 -> {
                // Returns true when the last visible row has reached the final message, e.g. last
                // visible index 4 with 5 messages gives 4 >= 4. With no visible rows the index
                // counts as 0, so the result is true only when there are at most 1 message.
                val lastItem = (receiver as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull()
                (lastItem?.index ?: 0) >= (argument as ChatState).messages.size - 1
            }
            15 -> {
                // Needs a selected sign; when none is selected, the !! throws before anything is
                // launched.
                val signCode = (argument as State<BrowseUiState>).value.selectedSign!!.code
                val viewModel = receiver as BrowseViewModel
                val isFavorite = signCode in viewModel.uiStateFlow.value.favorites
                // The favorite flag is read from the view model's current state just before
                // launch, and the task receives it together with the sign code.
                viewModel.viewModelScope.launch(block = GlyphFavoriteTask(isFavorite, viewModel, signCode))
                Unit
            }
            16 -> {
                (receiver as (Sign) -> Unit).invoke(argument as Sign)
            }
            17 -> {
                val glyphs = (receiver as WriteResult).glyphs
                val parts = ArrayList<String?>()
                for (glyph in glyphs) {
                    // Null and blank transliterations are dropped, so glyphs "a", " ", null and
                    // "b" join to "a b" before formatting.
                    val value = glyph.transliteration?.takeUnless { it.isBlank() }
                    if (value != null) parts.add(value)
                }
                val formatted = Transliterator.formatTransliteration(parts.joinToString(" "))
                // The callback is not called when the formatted text is blank, which includes the
                // case where no glyph had a transliteration.
                if (!formatted.isBlank()) {
                    (argument as (String) -> Unit).invoke(formatted)
                }
                Unit
            }
            18 -> {
                (receiver as (String) -> Unit).invoke((argument as LandmarkParent).slug)
            }
            20 -> {
                (receiver as (String) -> Unit).invoke((argument as LandmarkDetail).slug)
            }
            21 -> {
                (receiver as Context).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(argument as String)))
            }
            24 -> {
                (receiver as (String) -> Unit).invoke((argument as Landmark).slug)
            }
            28 -> {
                val context = receiver as Context
                val result = argument as ScanResult
                // The message is built as a header, then a transliteration line and a translation
                // line, each only when non-null and non-blank, then a glyph line only when glyphs
                // exist, and finally a blank line followed by the footer.
                val text = buildString {
                    append(context.getString(R.string.scan_share_header)).append("\n\n")
                    result.transliteration?.let { transliteration ->
                        if (!transliteration.isBlank()) {
                            append(context.getString(R.string.scan_share_transliteration, transliteration)).append("\n")
                        }
                    }
                    result.translationEn?.let { translation ->
                        if (!translation.isBlank()) {
                            append(context.getString(R.string.scan_share_translation, translation)).append("\n")
                        }
                    }
                    if (result.glyphs.isNotEmpty()) {
                        append(context.getString(R.string.scan_share_glyphs, result.glyphs.joinToString(" ") { glyph -> glyph.unicode })).append("\n")
                    }
                    append("\n").append(context.getString(R.string.scan_share_footer))
                }.toString()
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
                        },
                        context.getString(R.string.scan_share_chooser),
                    ),
                )
            }
            else -> {
                // Every kind not matched above lands here and stores the captured glyph into the
                // given state.
                @Suppress("UNCHECKED_CAST")
                (argument as MutableState<DetectedGlyph?>).value = receiver as DetectedGlyph
                Unit
            }
        }
    }
}
