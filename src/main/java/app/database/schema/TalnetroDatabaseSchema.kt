/*
 * Builds the SQLite schema for the database passed to TalnetroDatabaseSchema, keeps its full text
 * index wired to `signs`, and checks at open time that the stored schema matches. createAllTables
 * lays down every table, index and trigger on a fresh file, and dropAllTables removes the data
 * tables again. Around a migration, onPreMigrate strips the full text sync triggers and
 * onPostMigrate puts them back, so migration statements run against `signs` without them.
 * onValidateSchema rebuilds the expected shape of each table in code and compares it with what the
 * connection reports, stopping at the first table that differs.
 */
package app.database.schema

import androidx.room.RoomOpenDelegate
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.talnetro.core.database.TalnetroDatabase_Impl

/**
 * This class creates, drops and checks the tables of TalnetroDatabase_Impl: seven regular tables
 * plus an FTS4 index over `signs`. The SQL in createAllTables, dropAllTables and onPostMigrate and
 * the expected shapes in onValidateSchema describe the same schema and must change together.
 */
class TalnetroDatabaseSchema(
    val database: TalnetroDatabase_Impl
) : RoomOpenDelegate(9, "19f72384ffd8f44e57a08cca54044f4b", "e51a33fa8e40d56c70857503b595721d") {

    /**
     * Statements run in a fixed order. `signs` must exist before the triggers declared ON it, and
     * `signs_fts` is created before them so that the trigger bodies name a real table. IF NOT
     * EXISTS turns each statement into a no-op for any object already present, so a rerun on a
     * partly built file adds only what is missing.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // Because the primary key `code` is TEXT, SQLite still gives each row a separate integer
        // rowid. That rowid, not `code`, is the key the full text index and the four triggers use
        // as docid.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `signs` (`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `type_name` TEXT NOT NULL, `category` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `is_phonetic` INTEGER NOT NULL, `fun_fact` TEXT, `speech_text` TEXT, `pronunciation_sound` TEXT, `pronunciation_example` TEXT, `logographic_value` TEXT, `determinative_class` TEXT, `example_usages_json` TEXT, `related_signs_json` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        // Both index names and their single columns must match the index set built for `signs` in
        // onValidateSchema, or validation reports the table as changed.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_signs_category_name` ON `signs` (`category_name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_signs_type_name` ON `signs` (`type_name`)")
        // The full text index stores no copy of the text. content=`signs` makes it read column
        // values from `signs`, matched by docid to the `signs` rowid. Only the seven searchable
        // columns are listed, so a new searchable column has to be added here, in all four
        // triggers, and in the expected column set checked in onValidateSchema.
        connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `signs_fts` USING FTS4(`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `type_name` TEXT NOT NULL, tokenize=unicode61, content=`signs`)")
        // With an external content table, FTS4 needs the old column values to remove a row's
        // tokens, and those values exist only before the `signs` row changes. This BEFORE trigger
        // therefore removes the entry, and the AFTER UPDATE trigger adds it back.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_UPDATE BEFORE UPDATE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_DELETE BEFORE DELETE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        // This trigger pairs with the BEFORE UPDATE one to act as a replace. For example, editing
        // the description of the row with rowid 7 first deletes docid 7 from `signs_fts`, then
        // inserts docid 7 again with the new description tokens.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_UPDATE AFTER UPDATE ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        // New `signs` rows are indexed here under their new rowid. Rows written while the triggers
        // are absent, such as between onPreMigrate and onPostMigrate, are not mirrored into
        // `signs_fts` by these triggers.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_INSERT AFTER INSERT ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        // AUTOINCREMENT means ids removed by a delete are not handed out again. `firestore_id` may
        // be null, and its index is not unique, so several rows can share one value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scan_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firestore_id` TEXT, `thumbnail_path` TEXT NOT NULL, `results_json` TEXT NOT NULL, `glyph_count` INTEGER NOT NULL, `confidence_avg` REAL NOT NULL, `transliteration` TEXT, `gardiner_sequence` TEXT, `translation_en` TEXT, `translation_ar` TEXT, `detection_source` TEXT, `total_ms` REAL NOT NULL, `created_at` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scan_results_firestore_id` ON `scan_results` (`firestore_id`)")
        // Rows are keyed by `slug`. Only `name`, `featured`, `popularity` and `cached_at` are NOT
        // NULL, which matches the notNull flags checked in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `landmarks` (`slug` TEXT NOT NULL, `name` TEXT NOT NULL, `name_ar` TEXT, `city` TEXT, `type` TEXT, `era` TEXT, `thumbnail` TEXT, `featured` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `detail_json` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`slug`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_landmarks_type` ON `landmarks` (`type`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_landmarks_city` ON `landmarks` (`city`)")
        // Unlike the other tables, this one names its timestamp `cachedAt` in camel case, and
        // onValidateSchema expects that exact spelling. Renaming it means changing both places.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `story_progress` (`story_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `glyphs_learned_json` TEXT NOT NULL, `score` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))")
        // The key is the pair of `item_type` and `item_id`, so one id may appear under different
        // types. A second insert of the same pair conflicts with the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`item_type` TEXT NOT NULL, `item_id` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`item_type`, `item_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `story_cache` (`id` TEXT NOT NULL, `summary_json` TEXT NOT NULL, `full_json` TEXT, `sort_order` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds a single row under a fixed id, and INSERT OR REPLACE overwrites
        // it on each call instead of adding rows. The stored hash literal is the same as the first
        // hash passed to the RoomOpenDelegate constructor, and the two must match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19f72384ffd8f44e57a08cca54044f4b')")
    }

    /**
     * Only the eight data tables are dropped. room_master_table stays, and SQLite removes each
     * table's indexes and triggers along with it, so the `signs` sync triggers go when `signs` is
     * dropped.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `signs`")
        connection.execSQL("DROP TABLE IF EXISTS `signs_fts`")
        connection.execSQL("DROP TABLE IF EXISTS `scan_results`")
        connection.execSQL("DROP TABLE IF EXISTS `landmarks`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `story_progress`")
        connection.execSQL("DROP TABLE IF EXISTS `favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `story_cache`")
    }

    /**
     * Nothing beyond createAllTables is needed when a new file is created.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * The connection that has just been opened is handed to database.initInvalidationTracker, so
     * that setup happens on every open, not only after a create.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // These are the same four trigger statements as in createAllTables, text for text. IF NOT
        // EXISTS makes them no-ops where the triggers already exist. An existing trigger with older
        // text is left untouched, so any edit must be made in both places.
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_UPDATE BEFORE UPDATE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_BEFORE_DELETE BEFORE DELETE ON `signs` BEGIN DELETE FROM `signs_fts` WHERE `docid`=OLD.`rowid`; END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_UPDATE AFTER UPDATE ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
        connection.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_signs_fts_AFTER_INSERT AFTER INSERT ON `signs` BEGIN INSERT INTO `signs_fts`(`docid`, `code`, `glyph`, `transliteration`, `description`, `category_name`, `reading`, `type_name`) VALUES (NEW.`rowid`, NEW.`code`, NEW.`glyph`, NEW.`transliteration`, NEW.`description`, NEW.`category_name`, NEW.`reading`, NEW.`type_name`); END")
    }

    /**
     * dropFtsSyncTriggers removes the `signs_fts` sync triggers before any migration runs, so
     * migration steps that rewrite `signs` do not fire them. onPostMigrate recreates them
     * afterwards.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Checks run in the order `signs`, `signs_fts`, `scan_results`, `landmarks`, `categories`,
     * `story_progress`, `favorites`, `story_cache`. The first mismatch returns false, with a
     * message that shows the expected and found shape, and later tables go unchecked. For example,
     * a file whose `signs` lacks `reading` fails on `signs` alone.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsSigns = mutableMapOf<String, TableInfo.Column>()
        // The arguments are the column name, declared type, NOT NULL flag, position in the primary
        // key (0 for columns outside it) and default value. `code` is marked as key position 1
        // with no default.
        columnsSigns["code"] = TableInfo.Column("code", "TEXT", true, 1, null, 1)
        columnsSigns["glyph"] = TableInfo.Column("glyph", "TEXT", true, 0, null, 1)
        columnsSigns["transliteration"] = TableInfo.Column("transliteration", "TEXT", true, 0, null, 1)
        columnsSigns["description"] = TableInfo.Column("description", "TEXT", true, 0, null, 1)
        columnsSigns["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        columnsSigns["type_name"] = TableInfo.Column("type_name", "TEXT", true, 0, null, 1)
        columnsSigns["category"] = TableInfo.Column("category", "TEXT", true, 0, null, 1)
        columnsSigns["category_name"] = TableInfo.Column("category_name", "TEXT", true, 0, null, 1)
        // The false flag matches the `reading TEXT` declaration, which has no NOT NULL. If the SQL
        // and this flag disagree, the comparison fails.
        columnsSigns["reading"] = TableInfo.Column("reading", "TEXT", false, 0, null, 1)
        columnsSigns["is_phonetic"] = TableInfo.Column("is_phonetic", "INTEGER", true, 0, null, 1)
        columnsSigns["fun_fact"] = TableInfo.Column("fun_fact", "TEXT", false, 0, null, 1)
        columnsSigns["speech_text"] = TableInfo.Column("speech_text", "TEXT", false, 0, null, 1)
        columnsSigns["pronunciation_sound"] = TableInfo.Column("pronunciation_sound", "TEXT", false, 0, null, 1)
        columnsSigns["pronunciation_example"] = TableInfo.Column("pronunciation_example", "TEXT", false, 0, null, 1)
        columnsSigns["logographic_value"] = TableInfo.Column("logographic_value", "TEXT", false, 0, null, 1)
        columnsSigns["determinative_class"] = TableInfo.Column("determinative_class", "TEXT", false, 0, null, 1)
        columnsSigns["example_usages_json"] = TableInfo.Column("example_usages_json", "TEXT", false, 0, null, 1)
        columnsSigns["related_signs_json"] = TableInfo.Column("related_signs_json", "TEXT", false, 0, null, 1)
        columnsSigns["cached_at"] = TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1)
        // No table declares foreign keys, so those sets stay empty
        val foreignKeysSigns = mutableSetOf<Nothing>()
        val indicesSigns = mutableSetOf<TableInfo.Index>()
        // Each index is given as non-unique over one column in ascending order. Its name must
        // equal the one in the CREATE INDEX statement.
        indicesSigns.add(TableInfo.Index("index_signs_category_name", false, listOf("category_name"), listOf("ASC")))
        indicesSigns.add(TableInfo.Index("index_signs_type_name", false, listOf("type_name"), listOf("ASC")))
        val expectedSigns = TableInfo("signs", columnsSigns, foreignKeysSigns, indicesSigns)
        // TableInfo.read builds the same structure from the live table, and equals compares
        // columns, foreign keys and indices as a whole.
        val existingSigns = TableInfo.read(connection, "signs")
        if (!expectedSigns.equals(existingSigns)) {
            return RoomOpenDelegate.ValidationResult(false, "signs(com.talnetro.core.database.entity.SignEntity).\n Expected:\n$expectedSigns\n Found:\n$existingSigns")
        }
        // Only the names of the searchable columns are compared for `signs_fts`, not their types.
        // These seven names must match the column list in the FTS4 statement.
        val columnsSignsFts = mutableSetOf<String>()
        columnsSignsFts.add("code")
        columnsSignsFts.add("glyph")
        columnsSignsFts.add("transliteration")
        columnsSignsFts.add("description")
        columnsSignsFts.add("category_name")
        columnsSignsFts.add("reading")
        columnsSignsFts.add("type_name")
        // This is the same statement that creates `signs_fts`; the options parsed from it are
        // compared with those of the SQL stored in the database. The two literals have to stay
        // identical.
        val ftsSql = ("CREATE VIRTUAL TABLE IF NOT EXISTS `signs_fts` USING FTS4(`code` TEXT NOT NULL, `glyph` TEXT NOT NULL, `transliteration` TEXT NOT NULL, `description` TEXT NOT NULL, `category_name` TEXT NOT NULL, `reading` TEXT, `type_name` TEXT NOT NULL, tokenize=unicode61, content=`signs`)")
        val expectedSignsFts = FtsTableInfo("signs_fts", columnsSignsFts, ftsSql)
        val existingColumnsFts = buildSet<String> {
            connection.prepare("PRAGMA table_info(`signs_fts`)").use { statement ->
                if (statement.step()) {
                    // The index of the `name` result column is looked up once and then reused for
                    // every row. getColumnIndexOrThrow throws if that column is absent.
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    do { add(statement.getText(nameIndex)) } while (statement.step())
                }
            }
        }
        var tableSqlFts = ""
        // The stored CREATE statement is read from sqlite_master so that FtsTableInfo can compare
        // its FTS options, such as the tokenizer and content table, with those parsed from ftsSql.
        connection.prepare("SELECT * FROM sqlite_master WHERE `name` = 'signs_fts'").use { statement ->
            if (statement.step()) tableSqlFts = statement.getText(getColumnIndexOrThrow(statement, "sql"))
        }
        val existingSignsFts = FtsTableInfo("signs_fts", existingColumnsFts, tableSqlFts)
        if (!expectedSignsFts.equals(existingSignsFts)) {
            return RoomOpenDelegate.ValidationResult(false, "signs_fts(com.talnetro.core.database.entity.SignFtsEntity).\n Expected:\n$expectedSignsFts\n Found:\n$existingSignsFts")
        }
        val columnsScanResults = mutableMapOf<String, TableInfo.Column>()
        // `id` is the only key column, at position 1. The INTEGER type here matches `id INTEGER
        // PRIMARY KEY AUTOINCREMENT` in createAllTables.
        columnsScanResults["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        columnsScanResults["firestore_id"] = TableInfo.Column("firestore_id", "TEXT", false, 0, null, 1)
        columnsScanResults["thumbnail_path"] = TableInfo.Column("thumbnail_path", "TEXT", true, 0, null, 1)
        columnsScanResults["results_json"] = TableInfo.Column("results_json", "TEXT", true, 0, null, 1)
        columnsScanResults["glyph_count"] = TableInfo.Column("glyph_count", "INTEGER", true, 0, null, 1)
        columnsScanResults["confidence_avg"] = TableInfo.Column("confidence_avg", "REAL", true, 0, null, 1)
        columnsScanResults["transliteration"] = TableInfo.Column("transliteration", "TEXT", false, 0, null, 1)
        columnsScanResults["gardiner_sequence"] = TableInfo.Column("gardiner_sequence", "TEXT", false, 0, null, 1)
        columnsScanResults["translation_en"] = TableInfo.Column("translation_en", "TEXT", false, 0, null, 1)
        columnsScanResults["translation_ar"] = TableInfo.Column("translation_ar", "TEXT", false, 0, null, 1)
        columnsScanResults["detection_source"] = TableInfo.Column("detection_source", "TEXT", false, 0, null, 1)
        columnsScanResults["total_ms"] = TableInfo.Column("total_ms", "REAL", true, 0, null, 1)
        columnsScanResults["created_at"] = TableInfo.Column("created_at", "INTEGER", true, 0, null, 1)
        val foreignKeysScanResults = mutableSetOf<Nothing>()
        val indicesScanResults = mutableSetOf<TableInfo.Index>()
        indicesScanResults.add(TableInfo.Index("index_scan_results_firestore_id", false, listOf("firestore_id"), listOf("ASC")))
        val expectedScanResults = TableInfo("scan_results", columnsScanResults, foreignKeysScanResults, indicesScanResults)
        val existingScanResults = TableInfo.read(connection, "scan_results")
        if (!expectedScanResults.equals(existingScanResults)) {
            return RoomOpenDelegate.ValidationResult(false, "scan_results(com.talnetro.core.database.entity.ScanResultEntity).\n Expected:\n$expectedScanResults\n Found:\n$existingScanResults")
        }
        val columnsLandmarks = mutableMapOf<String, TableInfo.Column>()
        columnsLandmarks["slug"] = TableInfo.Column("slug", "TEXT", true, 1, null, 1)
        columnsLandmarks["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        columnsLandmarks["name_ar"] = TableInfo.Column("name_ar", "TEXT", false, 0, null, 1)
        columnsLandmarks["city"] = TableInfo.Column("city", "TEXT", false, 0, null, 1)
        columnsLandmarks["type"] = TableInfo.Column("type", "TEXT", false, 0, null, 1)
        columnsLandmarks["era"] = TableInfo.Column("era", "TEXT", false, 0, null, 1)
        columnsLandmarks["thumbnail"] = TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1)
        columnsLandmarks["featured"] = TableInfo.Column("featured", "INTEGER", true, 0, null, 1)
        columnsLandmarks["popularity"] = TableInfo.Column("popularity", "INTEGER", true, 0, null, 1)
        columnsLandmarks["detail_json"] = TableInfo.Column("detail_json", "TEXT", false, 0, null, 1)
        columnsLandmarks["cached_at"] = TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1)
        val foreignKeysLandmarks = mutableSetOf<Nothing>()
        val indicesLandmarks = mutableSetOf<TableInfo.Index>()
        indicesLandmarks.add(TableInfo.Index("index_landmarks_type", false, listOf("type"), listOf("ASC")))
        indicesLandmarks.add(TableInfo.Index("index_landmarks_city", false, listOf("city"), listOf("ASC")))
        val expectedLandmarks = TableInfo("landmarks", columnsLandmarks, foreignKeysLandmarks, indicesLandmarks)
        val existingLandmarks = TableInfo.read(connection, "landmarks")
        if (!expectedLandmarks.equals(existingLandmarks)) {
            return RoomOpenDelegate.ValidationResult(false, "landmarks(com.talnetro.core.database.entity.LandmarkEntity).\n Expected:\n$expectedLandmarks\n Found:\n$existingLandmarks")
        }
        val columnsCategories = mutableMapOf<String, TableInfo.Column>()
        columnsCategories["code"] = TableInfo.Column("code", "TEXT", true, 1, null, 1)
        columnsCategories["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        columnsCategories["count"] = TableInfo.Column("count", "INTEGER", true, 0, null, 1)
        columnsCategories["cachedAt"] = TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1)
        val foreignKeysCategories = mutableSetOf<Nothing>()
        val indicesCategories = mutableSetOf<TableInfo.Index>()
        val expectedCategories = TableInfo("categories", columnsCategories, foreignKeysCategories, indicesCategories)
        val existingCategories = TableInfo.read(connection, "categories")
        if (!expectedCategories.equals(existingCategories)) {
            return RoomOpenDelegate.ValidationResult(false, "categories(com.talnetro.core.database.entity.CategoryEntity).\n Expected:\n$expectedCategories\n Found:\n$existingCategories")
        }
        val columnsStoryProgress = mutableMapOf<String, TableInfo.Column>()
        columnsStoryProgress["story_id"] = TableInfo.Column("story_id", "TEXT", true, 1, null, 1)
        columnsStoryProgress["chapter_index"] = TableInfo.Column("chapter_index", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["glyphs_learned_json"] = TableInfo.Column("glyphs_learned_json", "TEXT", true, 0, null, 1)
        columnsStoryProgress["score"] = TableInfo.Column("score", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["completed"] = TableInfo.Column("completed", "INTEGER", true, 0, null, 1)
        columnsStoryProgress["updated_at"] = TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1)
        val foreignKeysStoryProgress = mutableSetOf<Nothing>()
        val indicesStoryProgress = mutableSetOf<TableInfo.Index>()
        val expectedStoryProgress = TableInfo("story_progress", columnsStoryProgress, foreignKeysStoryProgress, indicesStoryProgress)
        val existingStoryProgress = TableInfo.read(connection, "story_progress")
        if (!expectedStoryProgress.equals(existingStoryProgress)) {
            return RoomOpenDelegate.ValidationResult(false, "story_progress(com.talnetro.core.database.entity.StoryProgressEntity).\n Expected:\n$expectedStoryProgress\n Found:\n$existingStoryProgress")
        }
        val columnsFavorites = mutableMapOf<String, TableInfo.Column>()
        columnsFavorites["item_type"] = TableInfo.Column("item_type", "TEXT", true, 1, null, 1)
        // The key positions 1 and 2 on `item_type` and `item_id` record the order of the composite
        // key. Swapping the order in the SQL would also require swapping these numbers.
        columnsFavorites["item_id"] = TableInfo.Column("item_id", "TEXT", true, 2, null, 1)
        columnsFavorites["cached_at"] = TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1)
        val foreignKeysFavorites = mutableSetOf<Nothing>()
        val indicesFavorites = mutableSetOf<TableInfo.Index>()
        val expectedFavorites = TableInfo("favorites", columnsFavorites, foreignKeysFavorites, indicesFavorites)
        val existingFavorites = TableInfo.read(connection, "favorites")
        if (!expectedFavorites.equals(existingFavorites)) {
            return RoomOpenDelegate.ValidationResult(false, "favorites(com.talnetro.core.database.entity.FavoriteEntity).\n Expected:\n$expectedFavorites\n Found:\n$existingFavorites")
        }
        val columnsStoryCache = mutableMapOf<String, TableInfo.Column>()
        columnsStoryCache["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        columnsStoryCache["summary_json"] = TableInfo.Column("summary_json", "TEXT", true, 0, null, 1)
        columnsStoryCache["full_json"] = TableInfo.Column("full_json", "TEXT", false, 0, null, 1)
        columnsStoryCache["sort_order"] = TableInfo.Column("sort_order", "INTEGER", true, 0, null, 1)
        columnsStoryCache["updated_at"] = TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1)
        val foreignKeysStoryCache = mutableSetOf<Nothing>()
        val indicesStoryCache = mutableSetOf<TableInfo.Index>()
        val expectedStoryCache = TableInfo("story_cache", columnsStoryCache, foreignKeysStoryCache, indicesStoryCache)
        val existingStoryCache = TableInfo.read(connection, "story_cache")
        if (!expectedStoryCache.equals(existingStoryCache)) {
            return RoomOpenDelegate.ValidationResult(false, "story_cache(com.talnetro.core.database.entity.StoryCacheEntity).\n Expected:\n$expectedStoryCache\n Found:\n$existingStoryCache")
        }
        // This point is reached only when all eight tables matched their expected shapes.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
