package app.repository

import app.api.body
import app.api.status
import app.cache.SignDao
import app.glyph.model.SignPage
import com.talnetro.core.database.entity.SignEntity
import com.talnetro.core.data.ApiException
import app.logging.AppLogger
import app.network.safeApiCall
import java.util.concurrent.CancellationException

/**
 * Fetches one page of the sign dictionary, falling back to the local cache when
 * the request fails. Fetched signs are cached for offline use.
 *
 * @param query Optional search term.
 * @param category Optional category filter.
 * @param region Optional region filter.
 * @param page 1-indexed page number.
 * @param pageSize Maximum number of signs per page.
 * @param sort Optional sort order of the online dictionary; null keeps the
 *   backend default. The offline cache fallback ignores it.
 * @return A [SignPage] of the matching signs.
 */
@Suppress("TooGenericExceptionCaught") // catches any network failure to fall back to cache
internal suspend fun DictionaryRepository.fetchSignList(
    query: String?,
    category: String?,
    region: String?,
    page: Int,
    pageSize: Int,
    sort: String?,
): SignPage {
    return try {
        val response = api.getDictionary(query, category, region, page, pageSize, sort)
        if (response.status.isSuccess()) {
            // A success with no body throws IllegalStateException, which the catch below turns
            // into a cache fallback.
            val body = checkNotNull(response.body)
            val signs = body.signs.map { SignMappers.detailToModel(it) }
            signCache.saveSigns(body.signs.map { SignMappers.detailToEntity(it) })
            SignPage(
                signs = signs,
                total = body.total,
                page = body.page,
                totalPages = body.totalPages,
                isFromCache = false,
            )
        } else {
            throw ApiException("Failed to load signs: ${response.status.message}")
        }
    } catch (error: Exception) {
        // Cancellation must propagate instead of falling back to the cache.
        if (error is CancellationException) throw error
        AppLogger.warn(error, "Sign fetch failed, falling back to cached signs")
        // The page number is 1-indexed, so page 3 with pageSize 20 skips 40 rows.
        val offset = (page - 1) * pageSize
        // A non-blank category is looked up first; an empty result falls through
        // to the query/region lookups below.
        if (!category.isNullOrBlank()) {
            // This path ignores query, region and offset. It always returns the first pageSize
            // matches with totalPages 1, while total counts every match.
            val byCategory = signsByCategory(category)
            if (byCategory.isNotEmpty()) {
                return SignPage(
                    signs = byCategory.take(pageSize),
                    total = byCategory.size,
                    page = page,
                    totalPages = 1,
                    isFromCache = true,
                )
            }
        }
        // Unlike category, an empty query or region still counts as set here. Sort and category
        // are never applied to these lookups.
        val cached =
            when {
                query != null && region != null -> signCache.searchInRegion(query, region, pageSize, offset)
                query != null -> signCache.search(query, pageSize, offset)
                region != null -> signCache.byType(region, pageSize, offset)
                else -> signCache.allPage(pageSize, offset)
            }
        // An empty cached page rethrows the original failure instead of returning an empty result.
        if (cached.isEmpty()) throw error
        // total is only the size of this cached page, not the full match count, which is why
        // totalPages is fixed at 1.
        SignPage(
            signs = cached.map { SignMappers.entityToModel(it) },
            total = cached.size,
            page = page,
            totalPages = 1,
            isFromCache = true,
        )
    }
}

/**
 * One page of [GLYPH_PAGE_SIZE] signs for the browse screen, filtered by category, type (a
 * region, to the dictionary) and search text. [lang] is the app's language, which every request
 * already carries.
 */
suspend fun fetchGlyphPage(
    repository: DictionaryRepository,
    category: String?,
    type: String?,
    search: String?,
    page: Int,
    lang: String,
): Result<SignPage> = safeApiCall { repository.fetchSignList(search, category, type, page, GLYPH_PAGE_SIZE, null) }

const val GLYPH_PAGE_SIZE = 20

/** A page of the cached signs whose text matches [query]; none when the query is too short to search. */
private suspend fun SignDao.search(query: String, limit: Int, offset: Int): List<SignEntity> =
    SignMappers.cleanQuery(query)?.let { search(it, offset + limit).drop(offset) } ?: emptyList()

private suspend fun SignDao.searchInRegion(query: String, region: String, limit: Int, offset: Int): List<SignEntity> =
    search(query, Int.MAX_VALUE, 0).filter { it.type == region }.drop(offset).take(limit)
