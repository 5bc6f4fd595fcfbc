package app.settings.ui

import androidx.compose.material3.SnackbarHostState
import app.settings.SettingsUiState

suspend fun showMessage(
    state: SettingsUiState,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit,
) {
    // onDismiss runs only after showSnackbar returns. A null message does nothing.
    val message = state.message
    if (message != null) {
        snackbarHostState.showSnackbar(message)
        onDismiss()
    }
}
