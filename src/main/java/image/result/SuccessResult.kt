package image.result

import app.imagedecode.DataSource
import image.cache.MemoryCacheKey
import image.core.Image

/**
 * Represents a successful request.
 *
 * @param image The result [Image].
 * @param request The original [UiEffect].
 * @param dataSource The [DataSource] the image was loaded from.
 */
data class SuccessResult(
    override val image: Image,
    override val request: UiEffect,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult
