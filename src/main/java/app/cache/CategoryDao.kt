package app.cache

import com.talnetro.core.database.entity.CategoryEntity

/**
 * The cached sign categories.
 */
interface CategoryDao {
    /** Deletes every cached category and inserts [categories], in one transaction. */
    suspend fun replaceAll(categories: List<CategoryEntity>)

    suspend fun loadAll(): List<CategoryEntity>
}
