/*
 * Fetches the sign for signCode with language "en" and stores it, or the failure message, in
 * signState.
 */
package app.alphabet

import kotlinx.coroutines.flow.update

internal suspend fun SignViewModel.loadSign() {
    // Clears any earlier error before the fetch starts.
    signState.update { it.copy(isLoading = true, error = null) }
    repository.getSign(signCode, "en")
        .onSuccess { sign -> signState.update { it.copy(sign = sign, isLoading = false) } }
        .onFailure { e -> signState.update { it.copy(isLoading = false, error = e.message) } }
}
