package app.alphabet

import kotlinx.coroutines.delay

internal suspend fun BrowseViewModel.debounceSearch(query: String) {
        // If this coroutine is cancelled during the wait, no page loads.
        delay(400)
        // A blank query reloads the first page; other queries need at least 2 characters.
        if (query.isBlank() || query.trim().length >= 2) loadPage(1)
    }
