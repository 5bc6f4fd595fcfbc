/*
 * Refreshes the dashboard: three repository calls run one after another, each kept as a Result,
 * and a single state update merges them and ends the refresh that DashboardViewModel.reload
 * started.
 */
package com.talnetro.landmark

import app.glyph.model.UserStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads the favourites, the story progress and the scan count from the server into the state.
 */
class ReloadCoroutine(
  private val viewModel: DashboardViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val repository = viewModel.userRepository
    // Each call waits for the one before it, so a reload takes the sum of the three durations.
    val favorites = repository.getFavorites()
    val progress = repository.fetchHistory()
    val settings = repository.fetchSettings()
    val favoriteItems = favorites.getOrDefault(emptyList())
    val progressItems = progress.getOrDefault(emptyList())
    // What loaded is shown; the first failure becomes the error.
    val error = (favorites.exceptionOrNull() ?: progress.exceptionOrNull() ?: settings.exceptionOrNull())?.message
    viewModel.state.update {
      // For example, progress entries with glyphsLearned 3 and 5, one of them completed, give 8
      // glyphs and 1 story. A failed settings call keeps the previous scan count.
      it.copy(
        stats = UserStats(
          glyphsLearned = progressItems.sumOf { p -> p.glyphsLearned },
          storiesCompleted = progressItems.count { p -> p.completed },
          favorites = favoriteItems.size,
          scans = settings.getOrNull()?.scansToday ?: it.stats.scans,
        ),
        entries = favoriteItems.filter { f -> f.itemType == "glyph" }.map { f -> Entry(f.itemId, "") },
        favorites = favoriteItems,
        progress = progressItems,
        isRefreshing = false,
        error = error,
      )
    }
  }
}
