package app.feedback

/**
 * The feedback form.
 *
 * @property title Required.
 * @property description At least 10 characters, at most 1000.
 * @property fullName Optional.
 * @property phone Optional contact.
 * @property isSubmitting `true` while the form is being sent.
 * @property error An error message to display, or `null`.
 */
data class FeedbackUiState(
    val title: String = "",
    val description: String = "",
    val fullName: String = "",
    val phone: String = "",
    val isSubmitting: Boolean = false,
    val error: String? = null,
)
