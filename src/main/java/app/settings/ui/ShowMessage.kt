package app.settings.ui

import androidx.compose.material3.SnackbarHostState
import app.settings.SettingsUiState

suspend fun LinkOpenContinuation(
    state: SettingsUiState,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit,
) {
    // onDismiss runs only after showSnackbar returns. A null message does nothing.
    val url = state.message
    if (url != null) {
        snackbarHostState.showSnackbar(url)
        onDismiss()
    }
}
