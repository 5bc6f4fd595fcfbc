package app.settings.ui

import material.SnackbarHostState
import settingsstate.SettingsUiState

suspend fun LinkOpenContinuation(
    state: SettingsUiState,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit,
) {
    // onDismiss runs only after showSnackbar returns. A null linkUrl does nothing.
    val url = state.linkUrl
    if (url != null) {
        snackbarHostState.showSnackbar(url)
        onDismiss()
    }
}
