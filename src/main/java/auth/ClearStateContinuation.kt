package auth

import kotlinx.coroutines.flow.update

/** Signs out and resets the screen state and sheet to their initial values. */
internal suspend fun AuthViewModel.clearState() {
    // Resetting to AuthUiState() also clears isLoading, the error and every verification flag.
    localSource.signOut()
    state.update { AuthUiState() }
    sheet.value = SignInSheet.NONE
}
