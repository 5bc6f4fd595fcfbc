package com.talnetro.landmark

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Removes an entry through the user repository and, on success, drops it from the state.
 */
class RemoveEntryCoroutine(
  private val viewModel: DashboardViewModel,
  private val glyph: String,
  private val transliteration: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // On failure the state is left unchanged. On success, entries matching both glyph and
    // transliteration are dropped, duplicates included.
    viewModel.userRepository.removeEntry(glyph, transliteration).onSuccess {
      viewModel.state.update { state ->
        state.copy(
          entries = state.entries.filterNot { e -> e.glyph == glyph && e.transliteration == transliteration },
        )
      }
    }
  }
}
