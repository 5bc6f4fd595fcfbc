package app.api

import com.talnetro.core.network.model.ChapterImageResponse
import com.talnetro.core.network.model.InteractRequest
import com.talnetro.core.network.model.InteractResponse
import com.talnetro.core.network.model.StoriesResponse
import com.talnetro.core.network.model.StoryFullDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The interactive stories: library, full stories, chapter images and answers. */
interface InteractionApi {
    @GET("stories")
    suspend fun getStories(): Response<StoriesResponse>

    @GET("stories/{id}")
    suspend fun getStory(@Path("id") id: String): Response<StoryFullDto>

    /** Generates (once) the scene image of one chapter. */
    @POST("stories/{storyId}/chapters/{chapterIndex}/image")
    suspend fun generateImage(
        @Path("storyId") storyId: String,
        @Path("chapterIndex") chapterIndex: Int,
    ): Response<ChapterImageResponse>

    /** Checks one answer; the session is the story being read. */
    @POST("stories/{sessionId}/interact")
    suspend fun interact(
        @Path("sessionId") sessionId: String,
        @Body request: InteractRequest,
    ): Response<InteractResponse>
}
