package app.database.schema

import B2.N_2
import B2.O_2
import H2.i
import H2.k_2
import H2.l_2
import H2.n_2
import H2.o_2
import M2.a_2
import com.talnetro.core.database.TalnetroDatabase_Impl
import l5.b_2

/**
 * This class creates, drops and checks the tables of TalnetroDatabase_Impl: seven regular tables
 * plus an FTS4 index over `signs`. The SQL in a, b and e and the expected shapes in g describe the
 * same schema and must change together.
 */
class TalnetroDatabaseSchema(
    val database: TalnetroDatabase_Impl
) : O_2("19f72384ffd8f44e57a08cca54044f4b", 9, "e59aea20fde236bfe28ac66a42bb496d") {

    override fun a(connection: a_2) {
        // `code` is a TEXT primary key, so rows also carry an implicit rowid. That rowid, not
        // `code`, is what links each row to its `signs_fts` entry.
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `signs` (`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `type_name` TEXT NOT NULL, `category` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `is_phonetic` INTEGER NOT NULL, `fun_fact` TEXT, `speech_text` TEXT, `pronunciation_sound` TEXT, `pronunciation_example` TEXT, `logographic_value` TEXT, `determinative_class` TEXT, `example_usages_json` TEXT, `related_signs_json` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        b_2.W(connection, "CREATE INDEX IF NOT EXISTS `index_signs_category_name` ON `signs` (`category_name`)")
        b_2.W(connection, "CREATE INDEX IF NOT EXISTS `index_signs_type_name` ON `signs` (`type_name`)")
        // The full text index stores no copy of the text. content=`signs` makes it read column
        // values from `signs`, matched by docid to the `signs` rowid. Only the seven searchable
        // columns are listed, so a new searchable column has to be added here, in all four
        // triggers, and in the expected column set checked in g.
        b_2.W(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `signs_fts` USING FTS4(`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `type_name` TEXT NOT NULL, tokenize=unicode61, content=`signs`)")
        // With an external content table, the old index entry has to be removed while the old row
        // can still be read. So the delete runs BEFORE the update or delete on `signs`, and the
        // new entry is inserted AFTER. Reversing this would leave stale terms in `signs_fts`.
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_UPDATE BEFORE UPDATE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_DELETE BEFORE DELETE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        // The column list must match the virtual table declaration. NEW.`rowid` becomes the docid,
        // so the BEFORE triggers later find this entry by OLD.`rowid`.
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_UPDATE AFTER UPDATE ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_INSERT AFTER INSERT ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        // `id` is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the rowid. SQLite never reuses a
        // value for it, even after the row with the highest id is deleted.
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `scan_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firestore_id` TEXT, `thumbnail_path` TEXT NOT NULL, `results_json` TEXT NOT NULL, `glyph_count` INTEGER NOT NULL, `confidence_avg` REAL NOT NULL, `transliteration` TEXT, `gardiner_sequence` TEXT, `translation_en` TEXT, `translation_ar` TEXT, `detection_source` TEXT, `total_ms` REAL NOT NULL, `created_at` INTEGER NOT NULL)")
        b_2.W(connection, "CREATE INDEX IF NOT EXISTS `index_scan_results_firestore_id` ON `scan_results` (`firestore_id`)")
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `landmarks` (`slug` TEXT NOT NULL, `name` TEXT NOT NULL, `name_ar` TEXT, `city` TEXT, `type` TEXT, `era` TEXT, `thumbnail` TEXT, `featured` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `detail_json` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`slug`))")
        b_2.W(connection, "CREATE INDEX IF NOT EXISTS `index_landmarks_type` ON `landmarks` (`type`)")
        b_2.W(connection, "CREATE INDEX IF NOT EXISTS `index_landmarks_city` ON `landmarks` (`city`)")
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `categories` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `story_progress` (`story_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `glyphs_learned_json` TEXT NOT NULL, `score` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))")
        // The key is the pair of item_type and item_id, so the same item_id may appear once under
        // each item_type.
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`item_type` TEXT NOT NULL, `item_id` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`item_type`, `item_id`))")
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS `story_cache` (`id` TEXT NOT NULL, `summary_json` TEXT NOT NULL, `full_json` TEXT, `sort_order` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        b_2.W(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps a single row for this id when the statements run again. The hash is the
        // same literal as the first constructor argument, so keep the two equal.
        b_2.W(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19f72384ffd8f44e57a08cca54044f4b')")
    }

    override fun b(connection: a_2) {
        // Dropping `signs` also drops its indexes and its four triggers, so dropping `signs_fts`
        // afterwards fires nothing.
        b_2.W(connection, "DROP TABLE IF EXISTS `signs`")
        b_2.W(connection, "DROP TABLE IF EXISTS `signs_fts`")
        b_2.W(connection, "DROP TABLE IF EXISTS `scan_results`")
        b_2.W(connection, "DROP TABLE IF EXISTS `landmarks`")
        b_2.W(connection, "DROP TABLE IF EXISTS `categories`")
        b_2.W(connection, "DROP TABLE IF EXISTS `story_progress`")
        b_2.W(connection, "DROP TABLE IF EXISTS `favorites`")
        b_2.W(connection, "DROP TABLE IF EXISTS `story_cache`")
    }

    override fun c(connection: a_2) {
    }

    override fun d(connection: a_2) {
        database.s(connection)
    }

    override fun e(connection: a_2) {
        // These are the same four trigger statements as in a, text for text. IF NOT EXISTS makes
        // them no-ops where the triggers already exist. An existing trigger with older text is
        // left untouched, so any edit must be made in both places.
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_UPDATE BEFORE UPDATE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_DELETE BEFORE DELETE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_UPDATE AFTER UPDATE ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        b_2.W(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_INSERT AFTER INSERT ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
    }

    override fun f(connection: a_2) {
        k_2.d(connection)
    }

    override fun g(connection: a_2): N_2 {
        val columnsSigns = mutableMapOf<String, l_2>()
        // Each entry mirrors the CREATE TABLE statement for `signs`, with true where the column is
        // NOT NULL and 1 in the fourth argument for the key column `code`. A column added to the
        // table needs a matching entry here.
        columnsSigns["code"] = l_2("code", "TEXT", true, 1, null, 1)
        columnsSigns["glyph"] = l_2("glyph", "TEXT", true, 0, null, 1)
        columnsSigns["transliteration"] = l_2("transliteration", "TEXT", true, 0, null, 1)
        columnsSigns["description"] = l_2("description", "TEXT", true, 0, null, 1)
        columnsSigns["type"] = l_2("type", "TEXT", true, 0, null, 1)
        columnsSigns["type_name"] = l_2("type_name", "TEXT", true, 0, null, 1)
        columnsSigns["category"] = l_2("category", "TEXT", true, 0, null, 1)
        columnsSigns["category_name"] = l_2("category_name", "TEXT", true, 0, null, 1)
        columnsSigns["reading"] = l_2("reading", "TEXT", false, 0, null, 1)
        columnsSigns["is_phonetic"] = l_2("is_phonetic", "INTEGER", true, 0, null, 1)
        columnsSigns["fun_fact"] = l_2("fun_fact", "TEXT", false, 0, null, 1)
        columnsSigns["speech_text"] = l_2("speech_text", "TEXT", false, 0, null, 1)
        columnsSigns["pronunciation_sound"] = l_2("pronunciation_sound", "TEXT", false, 0, null, 1)
        columnsSigns["pronunciation_example"] = l_2("pronunciation_example", "TEXT", false, 0, null, 1)
        columnsSigns["logographic_value"] = l_2("logographic_value", "TEXT", false, 0, null, 1)
        columnsSigns["determinative_class"] = l_2("determinative_class", "TEXT", false, 0, null, 1)
        columnsSigns["example_usages_json"] = l_2("example_usages_json", "TEXT", false, 0, null, 1)
        columnsSigns["related_signs_json"] = l_2("related_signs_json", "TEXT", false, 0, null, 1)
        columnsSigns["cached_at"] = l_2("cached_at", "INTEGER", true, 0, null, 1)
        // No table declares foreign keys, so those sets stay empty
        val foreignKeysSigns = mutableSetOf<Nothing>()
        val indicesSigns = mutableSetOf<n_2>()
        // false and ASC match CREATE INDEX statements that are not UNIQUE and give no sort order.
        indicesSigns.add(n_2("index_signs_category_name", false, listOf("category_name"), listOf("ASC")))
        indicesSigns.add(n_2("index_signs_type_name", false, listOf("type_name"), listOf("ASC")))
        val expectedSigns = o_2("signs", columnsSigns, foreignKeysSigns, indicesSigns)
        val existingSigns = k_2.n(connection, "signs")
        // Checks stop at the first table that differs. Its expected and found descriptions go into
        // the message, and the tables after it are not checked.
        if (!expectedSigns.equals(existingSigns)) {
            return N_2(0, "signs(com.talnetro.core.database.entity.SignEntity).\n Expected:\n$expectedSigns\n Found:\n$existingSigns", false)
        }
        val columnsSignsFts = mutableSetOf<String>()
        columnsSignsFts.add("code")
        columnsSignsFts.add("glyph")
        columnsSignsFts.add("transliteration")
        columnsSignsFts.add("description")
        columnsSignsFts.add("category_name")
        columnsSignsFts.add("reading")
        columnsSignsFts.add("type_name")
        // This is the same statement that creates `signs_fts`, and the options parsed here are
        // compared with the SQL stored in the database. The two literals have to stay identical.
        val ftsOptions = k_2.k("CREATE VIRTUAL TABLE IF NOT EXISTS `signs_fts` USING FTS4(`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `type_name` TEXT NOT NULL, tokenize=unicode61, content=`signs`)")
        val expectedSignsFts = i(columnsSignsFts, ftsOptions)
        val existingColumnsFts = buildSet<String> {
            // The first row is checked before the loop, so the do/while reads every row exactly
            // once. The name column index is looked up once and reused for all rows.
            connection.k0("PRAGMA table_info(`signs_fts`)").use { statement ->
                if (statement.d0()) {
                    val nameIndex = k_2.a(statement, "name")
                    do { add(statement.q(nameIndex)) } while (statement.d0())
                }
            }
        }
        // If `signs_fts` does not exist, no row matches and tableSqlFts keeps its initial value.
        // The column set above is then also empty, so the found side of the comparison holds no
        // columns.
        var tableSqlFts = ""
        connection.k0("SELECT * FROM sqlite_master WHERE `name` = 'signs_fts'").use { statement ->
            if (statement.d0()) tableSqlFts = statement.q(k_2.a(statement, "sql"))
        }
        val parsedFts = k_2.k(tableSqlFts)
        val existingSignsFts = i(existingColumnsFts, parsedFts)
        if (!expectedSignsFts.equals(existingSignsFts)) {
            return N_2(0, "signs_fts(com.talnetro.core.database.entity.SignFtsEntity).\n Expected:\n$expectedSignsFts\n Found:\n$existingSignsFts", false)
        }
        val columnsScanResults = mutableMapOf<String, l_2>()
        columnsScanResults["id"] = l_2("id", "INTEGER", true, 1, null, 1)
        columnsScanResults["firestore_id"] = l_2("firestore_id", "TEXT", false, 0, null, 1)
        columnsScanResults["thumbnail_path"] = l_2("thumbnail_path", "TEXT", true, 0, null, 1)
        columnsScanResults["results_json"] = l_2("results_json", "TEXT", true, 0, null, 1)
        columnsScanResults["glyph_count"] = l_2("glyph_count", "INTEGER", true, 0, null, 1)
        columnsScanResults["confidence_avg"] = l_2("confidence_avg", "REAL", true, 0, null, 1)
        columnsScanResults["transliteration"] = l_2("transliteration", "TEXT", false, 0, null, 1)
        columnsScanResults["gardiner_sequence"] = l_2("gardiner_sequence", "TEXT", false, 0, null, 1)
        columnsScanResults["translation_en"] = l_2("translation_en", "TEXT", false, 0, null, 1)
        columnsScanResults["translation_ar"] = l_2("translation_ar", "TEXT", false, 0, null, 1)
        columnsScanResults["detection_source"] = l_2("detection_source", "TEXT", false, 0, null, 1)
        columnsScanResults["total_ms"] = l_2("total_ms", "REAL", true, 0, null, 1)
        columnsScanResults["created_at"] = l_2("created_at", "INTEGER", true, 0, null, 1)
        val foreignKeysScanResults = mutableSetOf<Nothing>()
        val indicesScanResults = mutableSetOf<n_2>()
        indicesScanResults.add(n_2("index_scan_results_firestore_id", false, listOf("firestore_id"), listOf("ASC")))
        val expectedScanResults = o_2("scan_results", columnsScanResults, foreignKeysScanResults, indicesScanResults)
        val existingScanResults = k_2.n(connection, "scan_results")
        if (!expectedScanResults.equals(existingScanResults)) {
            return N_2(0, "scan_results(com.talnetro.core.database.entity.ScanResultEntity).\n Expected:\n$expectedScanResults\n Found:\n$existingScanResults", false)
        }
        val columnsLandmarks = mutableMapOf<String, l_2>()
        columnsLandmarks["slug"] = l_2("slug", "TEXT", true, 1, null, 1)
        columnsLandmarks["name"] = l_2("name", "TEXT", true, 0, null, 1)
        columnsLandmarks["name_ar"] = l_2("name_ar", "TEXT", false, 0, null, 1)
        columnsLandmarks["city"] = l_2("city", "TEXT", false, 0, null, 1)
        columnsLandmarks["type"] = l_2("type", "TEXT", false, 0, null, 1)
        columnsLandmarks["era"] = l_2("era", "TEXT", false, 0, null, 1)
        columnsLandmarks["thumbnail"] = l_2("thumbnail", "TEXT", false, 0, null, 1)
        columnsLandmarks["featured"] = l_2("featured", "INTEGER", true, 0, null, 1)
        columnsLandmarks["popularity"] = l_2("popularity", "INTEGER", true, 0, null, 1)
        columnsLandmarks["detail_json"] = l_2("detail_json", "TEXT", false, 0, null, 1)
        columnsLandmarks["cached_at"] = l_2("cached_at", "INTEGER", true, 0, null, 1)
        val foreignKeysLandmarks = mutableSetOf<Nothing>()
        val indicesLandmarks = mutableSetOf<n_2>()
        indicesLandmarks.add(n_2("index_landmarks_type", false, listOf("type"), listOf("ASC")))
        indicesLandmarks.add(n_2("index_landmarks_city", false, listOf("city"), listOf("ASC")))
        val expectedLandmarks = o_2("landmarks", columnsLandmarks, foreignKeysLandmarks, indicesLandmarks)
        val existingLandmarks = k_2.n(connection, "landmarks")
        if (!expectedLandmarks.equals(existingLandmarks)) {
            return N_2(0, "landmarks(com.talnetro.core.database.entity.LandmarkEntity).\n Expected:\n$expectedLandmarks\n Found:\n$existingLandmarks", false)
        }
        val columnsCategories = mutableMapOf<String, l_2>()
        columnsCategories["code"] = l_2("code", "TEXT", true, 1, null, 1)
        columnsCategories["name"] = l_2("name", "TEXT", true, 0, null, 1)
        columnsCategories["count"] = l_2("count", "INTEGER", true, 0, null, 1)
        // Only this column is spelled cachedAt, unlike cached_at in the other tables. The name
        // here and in the CREATE TABLE must agree exactly.
        columnsCategories["cachedAt"] = l_2("cachedAt", "INTEGER", true, 0, null, 1)
        val foreignKeysCategories = mutableSetOf<Nothing>()
        val indicesCategories = mutableSetOf<n_2>()
        val expectedCategories = o_2("categories", columnsCategories, foreignKeysCategories, indicesCategories)
        val existingCategories = k_2.n(connection, "categories")
        if (!expectedCategories.equals(existingCategories)) {
            return N_2(0, "categories(com.talnetro.core.database.entity.CategoryEntity).\n Expected:\n$expectedCategories\n Found:\n$existingCategories", false)
        }
        val columnsStoryProgress = mutableMapOf<String, l_2>()
        columnsStoryProgress["story_id"] = l_2("story_id", "TEXT", true, 1, null, 1)
        columnsStoryProgress["chapter_index"] = l_2("chapter_index", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["glyphs_learned_json"] = l_2("glyphs_learned_json", "TEXT", true, 0, null, 1)
        columnsStoryProgress["score"] = l_2("score", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["completed"] = l_2("completed", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["updated_at"] = l_2("updated_at", "INTEGER", true, 0, null, 1)
        val foreignKeysStoryProgress = mutableSetOf<Nothing>()
        val indicesStoryProgress = mutableSetOf<n_2>()
        val expectedStoryProgress = o_2("story_progress", columnsStoryProgress, foreignKeysStoryProgress, indicesStoryProgress)
        val existingStoryProgress = k_2.n(connection, "story_progress")
        if (!expectedStoryProgress.equals(existingStoryProgress)) {
            return N_2(0, "story_progress(com.talnetro.core.database.entity.StoryProgressEntity).\n Expected:\n$expectedStoryProgress\n Found:\n$existingStoryProgress", false)
        }
        val columnsFavorites = mutableMapOf<String, l_2>()
        columnsFavorites["item_type"] = l_2("item_type", "TEXT", true, 1, null, 1)
        // The fourth argument follows each column's place in the primary key: 1 for item_type and
        // 2 for item_id, in the order of PRIMARY KEY(`item_type`, `item_id`). Non-key columns have
        // 0.
        columnsFavorites["item_id"] = l_2("item_id", "TEXT", true, 2, null, 1)
        columnsFavorites["cached_at"] = l_2("cached_at", "INTEGER", true, 0, null, 1)
        val foreignKeysFavorites = mutableSetOf<Nothing>()
        val indicesFavorites = mutableSetOf<n_2>()
        val expectedFavorites = o_2("favorites", columnsFavorites, foreignKeysFavorites, indicesFavorites)
        val existingFavorites = k_2.n(connection, "favorites")
        if (!expectedFavorites.equals(existingFavorites)) {
            return N_2(0, "favorites(com.talnetro.core.database.entity.FavoriteEntity).\n Expected:\n$expectedFavorites\n Found:\n$existingFavorites", false)
        }
        val columnsStoryCache = mutableMapOf<String, l_2>()
        columnsStoryCache["id"] = l_2("id", "TEXT", true, 1, null, 1)
        columnsStoryCache["summary_json"] = l_2("summary_json", "TEXT", true, 0, null, 1)
        columnsStoryCache["full_json"] = l_2("full_json", "TEXT", false, 0, null, 1)
        columnsStoryCache["sort_order"] = l_2("sort_order", "INTEGER", true, 0, null, 1)
        columnsStoryCache["updated_at"] = l_2("updated_at", "INTEGER", true, 0, null, 1)
        val foreignKeysStoryCache = mutableSetOf<Nothing>()
        val indicesStoryCache = mutableSetOf<n_2>()
        val expectedStoryCache = o_2("story_cache", columnsStoryCache, foreignKeysStoryCache, indicesStoryCache)
        val existingStoryCache = k_2.n(connection, "story_cache")
        if (!expectedStoryCache.equals(existingStoryCache)) {
            return N_2(0, "story_cache(com.talnetro.core.database.entity.StoryCacheEntity).\n Expected:\n$expectedStoryCache\n Found:\n$existingStoryCache", false)
        }
        // This is reached only when every table, including the full text index, matched.
        return N_2(0, null, true)
    }
}
