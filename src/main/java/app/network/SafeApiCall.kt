package app.network

import com.talnetro.core.data.ApiException
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one backend call and wraps its outcome. An HTTP error status becomes an [ApiException]
 * carrying the status code; cancellation is rethrown, never wrapped.
 */
suspend fun <T> safeApiCall(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        Result.failure(ApiException(e.message ?: "HTTP ${e.code()}", e.code()))
    } catch (e: Exception) {
        Result.failure(e)
    }
