package app.repository

import app.glyph.model.DashboardStoryProgress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

class StoryProgressFetch(
    private val repository: FavoriteRepository,
) {
    suspend operator fun invoke(): List<DashboardStoryProgress> {
        val response = repository.userApi.fetchProgress()
        // A null body yields an empty list instead of an error, so callers cannot tell it apart
        // from having no progress.
        val items = response.body() ?: emptyList()
        return items.map { dto ->
            DashboardStoryProgress(
                storyId = dto.storyId,
                chapterIndex = dto.chapterIndex,
                // glyphsLearned is a JSON array; unparsable or non-array values count as 0
                glyphsLearned = runCatching {
                    // Malformed JSON throws here and runCatching turns it into 0; e.g.
                    // ["A1","G17"] counts as 2.
                    val element = Json.parseToJsonElement(dto.glyphsLearned)
                    if (element is JsonArray) element.size else 0
                }.getOrDefault(0),
                score = dto.score,
                completed = dto.completed,
            )
        }
    }
}
