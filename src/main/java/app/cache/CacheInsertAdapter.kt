package app.cache

import B2.F_2
import B2.y_2
import M2.a_2
import M2.c_2
import android.content.Context
import app.animation.eye.ConstantFunction
import com.talnetro.core.database.entity.CategoryEntity
import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.ScanResultEntity
import com.talnetro.core.database.entity.SignEntity
import com.talnetro.core.database.entity.StoryCacheEntity
import com.talnetro.core.database.entity.StoryProgressEntity
import k8.n_2

/**
 * Insert-or-replace adapter shared by the cached tables; [entity] selects the table
 * (0 categories, 1 favorites, 2 landmarks, 3 scan results, 4 signs, 5 story cache, else story progress).
 */
class CacheInsertAdapter(val entity: Int) {

    companion object {

        @JvmStatic
        fun databaseBuilder(context: Context, klass: Class<*>, name: String): F_2 {
            if (n_2.v0(name)) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            // SQLite reads the name ':memory:' as a request for an in-memory database rather than
            // a file, so this builder refuses it.
            if (name == ":memory:") {
                throw IllegalArgumentException("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return F_2(context, klass, name)
        }

        @JvmStatic
        suspend fun execSql(connection: y_2, sql: String) {
            connection.a(sql, ConstantFunction(2))
        }
    }

    /**
     * Writes the fields of obj in the column order of insertSql for the same entity value,
     * starting at position 1 for the first listed column. obj must be the entity class for that
     * table, or the cast throws ClassCastException. Any entity value outside 0 to 5 falls to the
     * story progress branch, which matches insertSql.
     */
    fun bind(statement: c_2, obj: Any) {
        when (this.entity) {
            0 -> {
                val categoryEntity = obj as CategoryEntity
                statement.U(1, categoryEntity.code)
                statement.U(2, categoryEntity.name)
                // count is an Int widened to Long, so no range is lost.
                statement.j(3, categoryEntity.count.toLong())
                statement.j(4, categoryEntity.cachedAt)
                return
            }
            1 -> {
                val favoriteEntity = obj as FavoriteEntity
                statement.U(1, favoriteEntity.itemType)
                statement.U(2, favoriteEntity.itemId)
                statement.j(3, favoriteEntity.cachedAt)
                return
            }
            2 -> {
                val landmarkEntity = obj as LandmarkEntity
                statement.U(1, landmarkEntity.slug)
                statement.U(2, landmarkEntity.name)
                val nameAr = landmarkEntity.nameAr
                // Each nullable field has its own null branch, and both branches use the same
                // position number, so the column order never shifts.
                if (nameAr == null) {
                    statement.f(3)
                } else {
                    statement.U(3, nameAr)
                }
                val city = landmarkEntity.city
                if (city == null) {
                    statement.f(4)
                } else {
                    statement.U(4, city)
                }
                val type = landmarkEntity.type
                if (type == null) {
                    statement.f(5)
                } else {
                    statement.U(5, type)
                }
                val era = landmarkEntity.era
                if (era == null) {
                    statement.f(6)
                } else {
                    statement.U(6, era)
                }
                val thumbnail = landmarkEntity.thumbnail
                if (thumbnail == null) {
                    statement.f(7)
                } else {
                    statement.U(7, thumbnail)
                }
                // Booleans are stored as 1 or 0, and SearchQuery reads any non-zero value back as
                // true.
                statement.j(8, if (landmarkEntity.featured) 1L else 0L)
                statement.j(9, landmarkEntity.popularity.toLong())
                val detailJson = landmarkEntity.detailJson
                if (detailJson == null) {
                    statement.f(10)
                } else {
                    statement.U(10, detailJson)
                }
                statement.j(11, landmarkEntity.cachedAt)
                return
            }
            3 -> {
                val scanResultEntity = obj as ScanResultEntity
                // Position 1 passes through nullif in insertSql, so an id of 0 is stored as NULL.
                statement.j(1, scanResultEntity.id)
                val firestoreId = scanResultEntity.firestoreId
                if (firestoreId == null) {
                    statement.f(2)
                } else {
                    statement.U(2, firestoreId)
                }
                statement.U(3, scanResultEntity.thumbnailPath)
                statement.U(4, scanResultEntity.resultsJson)
                statement.j(5, scanResultEntity.glyphCount.toLong())
                statement.g(6, scanResultEntity.confidenceAvg.toDouble())
                val transliteration = scanResultEntity.transliteration
                if (transliteration == null) {
                    statement.f(7)
                } else {
                    statement.U(7, transliteration)
                }
                val gardinerSequence = scanResultEntity.gardinerSequence
                if (gardinerSequence == null) {
                    statement.f(8)
                } else {
                    statement.U(8, gardinerSequence)
                }
                val translationEn = scanResultEntity.translationEn
                if (translationEn == null) {
                    statement.f(9)
                } else {
                    statement.U(9, translationEn)
                }
                val translationAr = scanResultEntity.translationAr
                if (translationAr == null) {
                    statement.f(10)
                } else {
                    statement.U(10, translationAr)
                }
                val detectionSource = scanResultEntity.detectionSource
                if (detectionSource == null) {
                    statement.f(11)
                } else {
                    statement.U(11, detectionSource)
                }
                statement.g(12, scanResultEntity.totalMs.toDouble())
                statement.j(13, scanResultEntity.createdAt)
                return
            }
            4 -> {
                val signEntity = obj as SignEntity
                statement.U(1, signEntity.code)
                statement.U(2, signEntity.glyph)
                statement.U(3, signEntity.transliteration)
                statement.U(4, signEntity.description)
                statement.U(5, signEntity.type)
                statement.U(6, signEntity.typeName)
                statement.U(7, signEntity.category)
                statement.U(8, signEntity.categoryName)
                val reading = signEntity.reading
                if (reading == null) {
                    statement.f(9)
                } else {
                    statement.U(9, reading)
                }
                statement.j(10, if (signEntity.isPhonetic) 1L else 0L)
                val funFact = signEntity.funFact
                if (funFact == null) {
                    statement.f(11)
                } else {
                    statement.U(11, funFact)
                }
                val speechText = signEntity.speechText
                if (speechText == null) {
                    statement.f(12)
                } else {
                    statement.U(12, speechText)
                }
                val pronunciationSound = signEntity.pronunciationSound
                if (pronunciationSound == null) {
                    statement.f(13)
                } else {
                    statement.U(13, pronunciationSound)
                }
                val pronunciationExample = signEntity.pronunciationExample
                if (pronunciationExample == null) {
                    statement.f(14)
                } else {
                    statement.U(14, pronunciationExample)
                }
                val logographicValue = signEntity.logographicValue
                if (logographicValue == null) {
                    statement.f(15)
                } else {
                    statement.U(15, logographicValue)
                }
                val determinativeClass = signEntity.determinativeClass
                if (determinativeClass == null) {
                    statement.f(16)
                } else {
                    statement.U(16, determinativeClass)
                }
                val exampleUsagesJson = signEntity.exampleUsagesJson
                if (exampleUsagesJson == null) {
                    statement.f(17)
                } else {
                    statement.U(17, exampleUsagesJson)
                }
                val relatedSignsJson = signEntity.relatedSignsJson
                if (relatedSignsJson == null) {
                    statement.f(18)
                } else {
                    statement.U(18, relatedSignsJson)
                }
                statement.j(19, signEntity.cachedAt)
                return
            }
            5 -> {
                val storyCacheEntity = obj as StoryCacheEntity
                statement.U(1, storyCacheEntity.id)
                statement.U(2, storyCacheEntity.summaryJson)
                val fullJson = storyCacheEntity.fullJson
                if (fullJson == null) {
                    statement.f(3)
                } else {
                    statement.U(3, fullJson)
                }
                statement.j(4, storyCacheEntity.sortOrder.toLong())
                statement.j(5, storyCacheEntity.updatedAt)
                return
            }
            else -> {
                // Reached for every entity value other than 0 to 5, for example 6 or -1.
                val storyProgressEntity = obj as StoryProgressEntity
                statement.U(1, storyProgressEntity.storyId)
                statement.j(2, storyProgressEntity.chapterIndex.toLong())
                statement.U(3, storyProgressEntity.glyphsLearnedJson)
                statement.j(4, storyProgressEntity.score.toLong())
                statement.j(5, if (storyProgressEntity.completed) 1L else 0L)
                statement.j(6, storyProgressEntity.updatedAt)
                return
            }
        }
    }

    /**
     * There is one statement per entity value. Its column list fixes the positions bind uses, so a
     * column added here must be bound at the matching position there. INSERT OR REPLACE deletes
     * any existing row that conflicts on a primary key or unique constraint and writes the new
     * one, so caching an item again overwrites it instead of failing.
     */
    fun insertSql(): String {
        when (this.entity) {
            0 -> return "INSERT OR REPLACE INTO `categories` (`code`,`name`,`count`,`cachedAt`) VALUES (?,?,?,?)"
            1 -> return "INSERT OR REPLACE INTO `favorites` (`item_type`,`item_id`,`cached_at`) VALUES (?,?,?)"
            2 -> return "INSERT OR REPLACE INTO `landmarks` (`slug`,`name`,`name_ar`,`city`,`type`,`era`,`thumbnail`,`featured`,`popularity`,`detail_json`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // nullif(?, 0) turns an id of 0 into NULL before insertion; every other id is kept as
            // given.
            3 -> return "INSERT OR REPLACE INTO `scan_results` (`id`,`firestore_id`,`thumbnail_path`,`results_json`,`glyph_count`,`confidence_avg`,`transliteration`,`gardiner_sequence`,`translation_en`,`translation_ar`,`detection_source`,`total_ms`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            4 -> return "INSERT OR REPLACE INTO `signs` (`code`,`glyph`,`transliteration`,`description`,`type`,`type_name`,`category`,`category_name`,`reading`,`is_phonetic`,`fun_fact`,`speech_text`,`pronunciation_sound`,`pronunciation_example`,`logographic_value`,`determinative_class`,`example_usages_json`,`related_signs_json`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            5 -> return "INSERT OR REPLACE INTO `story_cache` (`id`,`summary_json`,`full_json`,`sort_order`,`updated_at`) VALUES (?,?,?,?,?)"
            else -> return "INSERT OR REPLACE INTO `story_progress` (`story_id`,`chapter_index`,`glyphs_learned_json`,`score`,`completed`,`updated_at`) VALUES (?,?,?,?,?,?)"
        }
    }

    /**
     * A null iterable returns before any statement is prepared, and null elements are skipped, so
     * [a, null, b] writes two rows. One prepared statement is shared by all rows and closed by use
     * when the loop ends or a bind throws. Rows written before a failure are not undone here.
     */
    fun insertAll(connection: a_2, iterable: Iterable<Any?>?) {
        if (iterable == null) {
            return
        }
        connection.k0(insertSql()).use { statement ->
            for (obj in iterable) {
                if (obj != null) {
                    bind(statement, obj)
                    statement.d0()
                    // The statement is reset after each row so the next element can reuse it.
                    statement.reset()
                }
            }
        }
    }

    /**
     * A null obj writes nothing. Otherwise the statement is prepared for this one row and closed
     * by use afterward, even if binding throws.
     */
    fun insert(connection: a_2, obj: Any?) {
        if (obj == null) {
            return
        }
        connection.k0(insertSql()).use { statement ->
            bind(statement, obj)
            statement.d0()
        }
    }
}
