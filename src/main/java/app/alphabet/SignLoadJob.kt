package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun SignViewModel.loadSign() {
    // Clears the previous error first, so a retry shows only the new outcome.
    favoriteState.update { it.copy(isLoading = true, error = null) }
    repository.getSign(signCode, "en")
        .onSuccess { sign -> favoriteState.update { it.copy(sign = sign, isLoading = false) } }
        .onFailure { e -> favoriteState.update { it.copy(isLoading = false, error = e.message) } }
}
