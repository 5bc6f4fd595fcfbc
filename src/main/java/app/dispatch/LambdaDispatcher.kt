package app.dispatch

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.alphabet.BrowseUiState
import app.alphabet.BrowseViewModel
import app.alphabet.SelectGlyphSuspendLambda
import app.glyph.model.Sign
import app.glyph.model.WriteResult
import app.transliteration.Transliterator
import kotlinx.coroutines.launch

/**
 * Bodies of several lambdas in one class; [kind] selects the body, [first] and [second] hold its captured values.
 */
class LambdaDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val receiver = first
        val argument = second

        return when (kind) {
            15 -> {
                // The !! throws when no sign is selected.
                val signCode = (argument as State<BrowseUiState>).value.selectedSign!!.code
                val viewModel = receiver as BrowseViewModel
                // Membership is read before the launch, so the coroutine gets the favorite status
                // from the moment of the call.
                val contains = signCode in viewModel.uiStateFlow.value.favorites
                viewModel.viewModelScope.launch(block = SelectGlyphSuspendLambda(contains, viewModel, signCode))
                Unit
            }
            16 -> {
                (receiver as (Sign) -> Unit).invoke(argument as Sign)
            }
            17 -> {
                val transliteration = (receiver as WriteResult).glyphs
                val filter = ArrayList<String?>()
                for (glyph in transliteration) {
                    // Null and blank transliterations are dropped before joining with single
                    // spaces.
                    val value = glyph.transliteration?.takeUnless { it.isBlank() }
                    if (value != null) filter.add(value)
                }
                val formatTransliteration = Transliterator.formatTransliteration(filter.joinToString(" "))
                // The callback is skipped when formatting leaves only blank text.
                if (!formatTransliteration.isBlank()) {
                    (argument as (String) -> Unit).invoke(formatTransliteration)
                }
                Unit
            }
            else -> Unit
        }
    }
}
