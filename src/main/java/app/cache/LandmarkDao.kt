package app.cache

import com.talnetro.core.database.entity.LandmarkEntity

/**
 * The cached landmark catalogue.
 */
interface LandmarkDao {
    /** Inserts the landmark, replacing a cached row with the same slug. */
    suspend fun insert(landmark: LandmarkEntity)

    suspend fun insertAll(landmarks: List<LandmarkEntity>)

    /**
     * Upserts the landmarks; one that comes without detail JSON keeps the detail JSON already
     * cached for its slug.
     */
    suspend fun insertAllPreserveDetails(landmarks: List<LandmarkEntity>) {
        insertAll(landmarks.map { it.copy(detailJson = it.detailJson ?: query(it.slug)?.detailJson) })
    }

    suspend fun query(slug: String): LandmarkEntity?

    /** A null [type] or [city] matches every landmark; pages run from the most popular. */
    suspend fun getCatalogPage(type: String?, city: String?, limit: Int, offset: Int): List<LandmarkEntity>

    /** Landmarks whose name, city, type or Arabic name contains [text]. */
    suspend fun search(text: String, limit: Int): List<LandmarkEntity>
}
