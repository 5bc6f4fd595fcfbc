package app.glyph.model

/**
 * The user's counters as the dashboard shows them.
 *
 * @property glyphsLearned Distinct glyphs learned in the stories.
 * @property storiesCompleted Stories read to the end.
 * @property favorites Saved favourites of every kind.
 * @property scans Scans of inscriptions.
 */
data class UserStats(
    val glyphsLearned: Int,
    val storiesCompleted: Int,
    val favorites: Int,
    val scans: Int,
)
