package app.settings

import app.glyph.model.User

/**
 * The settings screen's state.
 *
 * @property profile The signed-in user's profile as the server keeps it.
 * @property name The name being edited, while [isEditingName].
 * @property isSaving `true` while the edited name is being saved.
 * @property currentPassword The current password typed into the change-password card.
 * @property password The new password typed into the change-password card.
 * @property isChangingPassword `true` while a password change is running.
 * @property enabled Whether speech is on.
 * @property speechRate Speech rate, 1 being normal.
 * @property prefetchStories Whether the stories are fetched daily for offline reading.
 * @property error An error message to display, or `null`.
 * @property message A message shown once in the snackbar, or `null`.
 * @property showDeleteDialog Whether the dialog that confirms deleting the account is shown.
 */
data class SettingsUiState(
    val profile: User? = null,
    val name: String = "",
    val isEditingName: Boolean = false,
    val isSaving: Boolean = false,
    val currentPassword: String = "",
    val password: String = "",
    val isChangingPassword: Boolean = false,
    val enabled: Boolean = true,
    val speechRate: Float = 1f,
    val prefetchStories: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val showDeleteDialog: Boolean = false,
) {
    /** The speech rate as the speech section shows it, e.g. "1.25x". */
    val ttsSummary: String
        get() = "${speechRate}x"
}
