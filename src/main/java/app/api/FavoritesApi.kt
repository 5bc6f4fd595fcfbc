package app.api

import com.talnetro.core.network.model.AddFavoriteRequest
import com.talnetro.core.network.model.FavoriteDto
import com.talnetro.core.network.model.OkResponse
import com.talnetro.core.network.model.StoryProgressDto
import com.talnetro.core.network.model.UserSettingsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The user's favorites, scan quota and story progress, besides the account itself. */
interface FavoritesApi : UserApi {
    @GET("favorites")
    suspend fun getFavorites(): Response<List<FavoriteDto>>

    @POST("favorites")
    suspend fun addFavorite(@Body request: AddFavoriteRequest): Response<OkResponse>

    @DELETE("favorites/{itemType}/{itemId}")
    suspend fun removeFavorite(
        @Path("itemId") itemId: String,
        @Path("itemType") itemType: String,
    ): Response<OkResponse>

    /** Throws retrofit2.HttpException on an error status. */
    @GET("me/settings")
    suspend fun getSettings(): UserSettingsDto

    /** The user's progress in every story started. */
    @GET("me/progress")
    suspend fun fetchProgress(): Response<List<StoryProgressDto>>
}
