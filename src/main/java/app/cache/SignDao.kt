package app.cache

import com.talnetro.core.database.entity.SignEntity

/**
 * The cached sign dictionary. Pages are ordered by code; limit and offset count rows.
 */
interface SignDao {
    /** Inserts each sign, replacing a cached row with the same code. */
    suspend fun saveSigns(signs: List<SignEntity>)

    suspend fun getSign(code: String): SignEntity?

    suspend fun allPage(limit: Int, offset: Int): List<SignEntity>

    suspend fun byType(type: String, limit: Int, offset: Int): List<SignEntity>

    suspend fun byCategory(category: String, limit: Int, offset: Int): List<SignEntity>

    suspend fun byCategoryAndType(category: String, type: String, limit: Int, offset: Int): List<SignEntity>

    /** [ftsQuery] is a full-text MATCH expression, such as SignMappers.cleanQuery builds. */
    suspend fun search(ftsQuery: String, limit: Int): List<SignEntity>
}
