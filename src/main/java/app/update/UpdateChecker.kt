package app.update

import android.content.Context
import app.api.VersionApi
import app.network.safeApiCall
import com.talnetro.core.data.ApiException

/**
 * Compares the installed version with the newest release and with the oldest release the backend
 * still serves.
 */
class UpdateChecker(private val context: Context, private val versionApi: VersionApi) {

    enum class Status { CURRENT, AVAILABLE, REQUIRED }

    suspend fun check(): Result<Status> = safeApiCall {
        val response = versionApi.getVersion()
        val body = response.body() ?: throw ApiException("Version check failed: ${response.code()}", response.code())
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        when {
            compare(installed, body.minVersion) < 0 -> Status.REQUIRED
            compare(installed, body.latestVersion) < 0 -> Status.AVAILABLE
            else -> Status.CURRENT
        }
    }

    // Dotted versions part by part; a missing or non-numeric part counts as 0.
    private fun compare(a: String, b: String): Int {
        val x = a.split('.')
        val y = b.split('.')
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.toIntOrNull() ?: 0) - (y.getOrNull(i)?.toIntOrNull() ?: 0)
            if (d != 0) return d
        }
        return 0
    }
}
