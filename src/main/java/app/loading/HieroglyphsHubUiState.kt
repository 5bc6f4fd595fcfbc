package app.loading

/**
 * isLoading starts true and is cleared only by the learned-count load.
 */
data class HieroglyphsHubUiState(
    val recentScans: List<ScanResult> = emptyList(),
    val suggestedSigns: List<GlyphSign> = emptyList(),
    val signsLearned: Int = 0,
    val totalSigns: Int = 1071,
    val isLoading: Boolean = true
)
