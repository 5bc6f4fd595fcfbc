/*
 * Loads a course's categories from the API and rewrites the local category cache with them. If the
 * network call throws IOException, it logs and serves the cached categories instead, rethrowing
 * only when the cache is empty.
 */
package app.repository

import app.logging.AppLogger
import app.glyph.model.Category
import com.talnetro.core.data.ApiException
import com.talnetro.core.database.entity.CategoryEntity
import java.io.IOException

class CategoryLoader(
    private val repository: DictionaryRepository,
    private val courseId: String,
) {
    suspend fun load(): List<Category> {
        return try {
            val response = repository.api.fetchCategories(courseId)
            if (!response.isSuccessful) throw ApiException("Failed to load categories: ${response.code()}")
            // Category takes count before name, while CategoryEntity below takes name before
            // count, so the two mappings must keep their own argument orders.
            val categories = response.body()!!.categories.map { Category(it.code, it.count, it.name) }
            repository.categoryCache.replaceAll(categories.map { CategoryEntity(it.code, it.name, it.count) })
            categories
        } catch (e: IOException) {
            AppLogger.warn(e, "Network unavailable, falling back to cached categories")
            val cached = repository.categoryCache.loadAll()
            if (cached.isNotEmpty()) cached.map { Category(it.code, it.count, it.name) }
            else throw e
        }
    }
}
