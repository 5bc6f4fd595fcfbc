package app.scan

/**
 * isLoading starts true, so screens show loading until history first arrives.
 */
data class HistoryUiState(
    val items:     List<ReadingHistoryItem> = emptyList(),
    val isLoading: Boolean             = true,
    val error:     String?             = null,
)
