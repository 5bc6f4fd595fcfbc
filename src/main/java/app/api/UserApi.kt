package app.api

import com.talnetro.core.network.model.OkResponse
import com.talnetro.core.network.model.UpdateProfileRequest
import com.talnetro.core.network.model.UserProfileDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH

/** The signed-in user's account on the backend. */
interface UserApi {
    /** Throws retrofit2.HttpException on an error status. */
    @GET("me")
    suspend fun getProfile(): UserProfileDto

    @PATCH("me")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<UserProfileDto>

    /** Deletes the user's data on the server: profile, favorites, progress and quota. */
    @DELETE("me")
    suspend fun deleteAccount(): Response<OkResponse>
}
