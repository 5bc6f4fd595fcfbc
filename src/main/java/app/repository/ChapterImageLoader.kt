/*
 * Asks the story API to generate the image at one index of a chapter and returns its URL, or null
 * if the successful response has no body.
 */
package app.repository

import com.talnetro.core.data.ApiException

class ChapterImageLoader(
    private val repository: StoryRepository,
    private val chapterId: String,
    private val imageIndex: Int,
) {
    suspend fun load(): String? {
        val response = repository.api.generateImage(chapterId, imageIndex)
        if (!response.isSuccessful) throw ApiException("Image generation failed: ${response.code()}")
        return response.body()?.imageUrl
    }
}
