package app.api

import com.talnetro.core.network.model.VersionResponse
import retrofit2.Response
import retrofit2.http.GET

interface VersionApi {
    @GET("version")
    suspend fun getVersion(): Response<VersionResponse>
}
