/*
 * Writes rows into seven cache tables through Room's insert-adapter contract: createQuery supplies
 * an INSERT OR REPLACE statement, and bind fills its placeholders from one entity object. The
 * entity value fixed at construction picks both the SQL text and the binding branch, so one
 * instance serves one table, and each object passed to bind must belong to that table. The two
 * when blocks must stay in step: column order, placeholder count and the branch for each value
 * must agree, or values land in the wrong columns or positions go unbound.
 */
package app.cache

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.talnetro.core.database.entity.CategoryEntity
import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.ScanResultEntity
import com.talnetro.core.database.entity.SignEntity
import com.talnetro.core.database.entity.StoryCacheEntity
import com.talnetro.core.database.entity.StoryProgressEntity

/**
 * Insert-or-replace adapter shared by the cached tables; [entity] selects the table
 * (0 categories, 1 favorites, 2 landmarks, 3 scan results, 4 signs, 5 story cache, else story progress).
 */
class CacheInsertAdapter(val entity: Int) : EntityInsertAdapter<Any>() {

    /**
     * Writes the fields of obj in the column order of createQuery for the same entity value,
     * starting at position 1 for the first listed column. obj must be the entity class for that
     * table, or the cast throws ClassCastException. Any entity value outside 0 to 5 falls to the
     * story progress branch, which matches createQuery.
     */
    override fun bind(statement: SQLiteStatement, obj: Any) {
        // entity is read on every call but never changes, so every bind on one instance takes the
        // same branch that createQuery chose for its SQL.
        when (this.entity) {
            0 -> {
                val categoryEntity = obj as CategoryEntity
                statement.bindText(1, categoryEntity.code)
                statement.bindText(2, categoryEntity.name)
                // Int values are widened to Long for bindLong; every Int fits in a Long, so no
                // value is lost.
                statement.bindLong(3, categoryEntity.count.toLong())
                statement.bindLong(4, categoryEntity.cachedAt)
                return
            }
            1 -> {
                val favoriteEntity = obj as FavoriteEntity
                statement.bindText(1, favoriteEntity.itemType)
                statement.bindText(2, favoriteEntity.itemId)
                statement.bindLong(3, favoriteEntity.cachedAt)
                return
            }
            2 -> {
                val landmarkEntity = obj as LandmarkEntity
                statement.bindText(1, landmarkEntity.slug)
                statement.bindText(2, landmarkEntity.name)
                // Each nullable field is checked and written with bindNull when absent, so the
                // column holds SQL NULL rather than text; SearchQuery reads these columns back
                // with isNull and restores null, so the round trip keeps a missing value apart
                // from any stored text.
                val nameAr = landmarkEntity.nameAr
                if (nameAr == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, nameAr)
                }
                val city = landmarkEntity.city
                if (city == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, city)
                }
                val type = landmarkEntity.type
                if (type == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, type)
                }
                val era = landmarkEntity.era
                if (era == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, era)
                }
                val thumbnail = landmarkEntity.thumbnail
                if (thumbnail == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, thumbnail)
                }
                // Booleans are stored as 1 or 0, and readers treat any nonzero value as true, so
                // featured true binds 1L and reads back as true.
                statement.bindLong(8, if (landmarkEntity.featured) 1L else 0L)
                // popularity is the sort key for the landmark search, which orders results by it
                // descending.
                statement.bindLong(9, landmarkEntity.popularity.toLong())
                val detailJson = landmarkEntity.detailJson
                if (detailJson == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, detailJson)
                }
                // cachedAt is already a Long and is bound unchanged as the last of the 11
                // placeholders.
                statement.bindLong(11, landmarkEntity.cachedAt)
                return
            }
            3 -> {
                val scanResultEntity = obj as ScanResultEntity
                // Position 1 passes through nullif in createQuery, so an id of 0 is stored as NULL.
                statement.bindLong(1, scanResultEntity.id.toLong())
                val firestoreId = scanResultEntity.firestoreId
                if (firestoreId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, firestoreId)
                }
                // thumbnailPath and resultsJson go straight to bindText, which takes a non-null
                // String, so these two columns never receive NULL from this adapter.
                statement.bindText(3, scanResultEntity.thumbnailPath)
                statement.bindText(4, scanResultEntity.resultsJson)
                statement.bindLong(5, scanResultEntity.glyphCount.toLong())
                // bindDouble needs a Double, so confidenceAvg is widened; if it is a Float, the
                // stored value keeps its float rounding, so 0.85f becomes about 0.8500000238.
                statement.bindDouble(6, scanResultEntity.confidenceAvg.toDouble())
                val transliteration = scanResultEntity.transliteration
                if (transliteration == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, transliteration)
                }
                val gardinerSequence = scanResultEntity.gardinerSequence
                if (gardinerSequence == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, gardinerSequence)
                }
                val translationEn = scanResultEntity.translationEn
                if (translationEn == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, translationEn)
                }
                val translationAr = scanResultEntity.translationAr
                if (translationAr == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, translationAr)
                }
                val detectionSource = scanResultEntity.detectionSource
                if (detectionSource == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, detectionSource)
                }
                // totalMs is stored as a REAL whatever its numeric type, while createdAt next to
                // it is bound as an integer.
                statement.bindDouble(12, scanResultEntity.totalMs.toDouble())
                statement.bindLong(13, scanResultEntity.createdAt)
                return
            }
            4 -> {
                val signEntity = obj as SignEntity
                // The first eight sign fields are bound with bindText directly, which only accepts
                // non-null strings, so this adapter never gives these columns NULL.
                statement.bindText(1, signEntity.code)
                statement.bindText(2, signEntity.glyph)
                statement.bindText(3, signEntity.transliteration)
                statement.bindText(4, signEntity.description)
                statement.bindText(5, signEntity.type)
                statement.bindText(6, signEntity.typeName)
                statement.bindText(7, signEntity.category)
                statement.bindText(8, signEntity.categoryName)
                val reading = signEntity.reading
                if (reading == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, reading)
                }
                // isPhonetic follows the same 1 or 0 encoding, and SearchQuery reads it back with
                // a nonzero test.
                statement.bindLong(10, if (signEntity.isPhonetic) 1L else 0L)
                val funFact = signEntity.funFact
                if (funFact == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, funFact)
                }
                val speechText = signEntity.speechText
                if (speechText == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, speechText)
                }
                val pronunciationSound = signEntity.pronunciationSound
                if (pronunciationSound == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, pronunciationSound)
                }
                val pronunciationExample = signEntity.pronunciationExample
                if (pronunciationExample == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, pronunciationExample)
                }
                val logographicValue = signEntity.logographicValue
                if (logographicValue == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, logographicValue)
                }
                val determinativeClass = signEntity.determinativeClass
                if (determinativeClass == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, determinativeClass)
                }
                val exampleUsagesJson = signEntity.exampleUsagesJson
                if (exampleUsagesJson == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, exampleUsagesJson)
                }
                val relatedSignsJson = signEntity.relatedSignsJson
                if (relatedSignsJson == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, relatedSignsJson)
                }
                // cachedAt takes position 19, the last of the 19 placeholders in the signs query;
                // adding a sign column means renumbering here and extending the column and
                // placeholder lists together.
                statement.bindLong(19, signEntity.cachedAt)
                return
            }
            5 -> {
                val storyCacheEntity = obj as StoryCacheEntity
                statement.bindText(1, storyCacheEntity.id)
                statement.bindText(2, storyCacheEntity.summaryJson)
                // A null fullJson is written as NULL; because the statement replaces any
                // conflicting row whole, an entity carrying only a summary for an existing story
                // drops the full JSON stored before.
                val fullJson = storyCacheEntity.fullJson
                if (fullJson == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, fullJson)
                }
                statement.bindLong(4, storyCacheEntity.sortOrder.toLong())
                statement.bindLong(5, storyCacheEntity.updatedAt)
                return
            }
            else -> {
                val storyProgressEntity = obj as StoryProgressEntity
                statement.bindText(1, storyProgressEntity.storyId)
                statement.bindLong(2, storyProgressEntity.chapterIndex.toLong())
                // glyphsLearnedJson is bound with bindText and so must be non-null; the column
                // receives whatever JSON text the caller built.
                statement.bindText(3, storyProgressEntity.glyphsLearnedJson)
                statement.bindLong(4, storyProgressEntity.score.toLong())
                // completed uses the same 1 or 0 encoding as featured and isPhonetic.
                statement.bindLong(5, if (storyProgressEntity.completed) 1L else 0L)
                statement.bindLong(6, storyProgressEntity.updatedAt)
                return
            }
        }
    }

    /**
     * Returns the SQL that Room prepares for this adapter. OR REPLACE means that when a new row
     * breaks a uniqueness or primary-key constraint, SQLite deletes the existing row and inserts
     * the new one instead of failing. The placeholder counts are 4, 3, 11, 13, 19, 5 and 6 for
     * values 0 through 5 and the fallback, matching the highest position each bind branch uses.
     */
    override fun createQuery(): String {
        when (this.entity) {
            // This table's timestamp column is named cachedAt, unlike cached_at in the others, so
            // each column list follows its own table's schema rather than one naming style.
            0 -> return "INSERT OR REPLACE INTO `categories` (`code`,`name`,`count`,`cachedAt`) VALUES (?,?,?,?)"
            1 -> return "INSERT OR REPLACE INTO `favorites` (`item_type`,`item_id`,`cached_at`) VALUES (?,?,?)"
            2 -> return "INSERT OR REPLACE INTO `landmarks` (`slug`,`name`,`name_ar`,`city`,`type`,`era`,`thumbnail`,`featured`,`popularity`,`detail_json`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // Only the first placeholder is wrapped in nullif, so a zero in any other position is
            // stored as zero.
            3 -> return "INSERT OR REPLACE INTO `scan_results` (`id`,`firestore_id`,`thumbnail_path`,`results_json`,`glyph_count`,`confidence_avg`,`transliteration`,`gardiner_sequence`,`translation_en`,`translation_ar`,`detection_source`,`total_ms`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
            4 -> return "INSERT OR REPLACE INTO `signs` (`code`,`glyph`,`transliteration`,`description`,`type`,`type_name`,`category`,`category_name`,`reading`,`is_phonetic`,`fun_fact`,`speech_text`,`pronunciation_sound`,`pronunciation_example`,`logographic_value`,`determinative_class`,`example_usages_json`,`related_signs_json`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // full_json is the only nullable value among these five; the others are bound as
            // non-null text or integers.
            5 -> return "INSERT OR REPLACE INTO `story_cache` (`id`,`summary_json`,`full_json`,`sort_order`,`updated_at`) VALUES (?,?,?,?,?)"
            else -> return "INSERT OR REPLACE INTO `story_progress` (`story_id`,`chapter_index`,`glyphs_learned_json`,`score`,`completed`,`updated_at`) VALUES (?,?,?,?,?,?)"
        }
    }
}
