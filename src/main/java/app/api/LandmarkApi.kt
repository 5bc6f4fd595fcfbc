package app.api

import com.talnetro.core.network.model.IdentifyResponse
import com.talnetro.core.network.model.LandmarkCategoriesResponse
import com.talnetro.core.network.model.LandmarkDetailDto
import com.talnetro.core.network.model.LandmarkSummaryDto
import com.talnetro.core.network.model.RecommendationCategoryDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The landmark guide. */
interface LandmarkApi {
    /**
     * One page (0-based) of landmarks, most popular first. mode filters by type ("all" or null for
     * every type), primaryFilter by city; search matches names, cities and types.
     */
    @GET("landmarks")
    suspend fun listLandmarks(
        @Query("search") search: String?,
        @Query("type") mode: String?,
        @Query("city") primaryFilter: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Response<List<LandmarkSummaryDto>>

    @GET("landmarks/recommendations")
    suspend fun getRecommendations(): Response<List<RecommendationCategoryDto>>

    /** The types and cities with their landmark counts. */
    @GET("landmarks/categories")
    suspend fun getCategories(): Response<LandmarkCategoriesResponse>

    /** A landmark's page; lang "ar" gives the Arabic name and tags first (else Accept-Language decides). */
    @GET("landmarks/{id}")
    suspend fun fetchDetail(@Path("id") id: String, @Query("lang") lang: String? = null): Response<LandmarkDetailDto>

    /** Identifies the landmark in a photo sent as the part "image". */
    @Multipart
    @POST("landmarks/identify")
    suspend fun identifyLandmark(@Part image: MultipartBody.Part): Response<IdentifyResponse>
}
