package app.api

import com.talnetro.core.network.model.AlphabetResponse
import com.talnetro.core.network.model.CategoriesResponse
import com.talnetro.core.network.model.DictionaryResponse
import com.talnetro.core.network.model.LessonDto
import com.talnetro.core.network.model.SignDetailDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The sign dictionary and the lessons, as DictionaryRepository reads them.
 * lang is "en" or "ar".
 */
interface DictionaryApi {
    /** One page of signs (page is 1-based); region filters by sign type. Null filters are left out. */
    @GET("dictionary")
    suspend fun getDictionary(
        @Query("q") query: String?,
        @Query("category") category: String?,
        @Query("type") region: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("sort") sort: String?,
    ): Response<DictionaryResponse>

    @GET("dictionary/{code}")
    suspend fun getSign(@Path("code") id: String, @Query("lang") locale: String): Response<SignDetailDto>

    @GET("alphabet")
    suspend fun fetchAlphabet(@Query("lang") lang: String): Response<AlphabetResponse>

    @GET("lessons/{level}")
    suspend fun fetchLesson(@Path("level") level: Int, @Query("lang") lang: String): Response<LessonDto>

    @GET("categories")
    suspend fun fetchCategories(@Query("lang") lang: String): Response<CategoriesResponse>
}
