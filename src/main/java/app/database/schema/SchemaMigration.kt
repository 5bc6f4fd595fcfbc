package app.database.schema

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * One step of the schema history, [startVersion] to [endVersion]; [step] picks its statements.
 * Version 4 held signs with their full text index, scan results and landmarks; each later version
 * added what the steps below create, so that version 9 matches TalnetroDatabaseSchema.
 */
class SchemaMigration(startVersion: Int, endVersion: Int, private val step: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        when (step) {
            // 4 to 5: the cached category list.
            0 -> connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`code`))")
            // 5 to 6: local story progress.
            1 -> connection.execSQL("CREATE TABLE IF NOT EXISTS `story_progress` (`story_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL, `glyphs_learned_json` TEXT NOT NULL, `score` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`story_id`))")
            // 6 to 7: offline favourites.
            2 -> connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`item_type` TEXT NOT NULL, `item_id` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`item_type`, `item_id`))")
            // 7 to 8: the offline story library.
            3 -> connection.execSQL("CREATE TABLE IF NOT EXISTS `story_cache` (`id` TEXT NOT NULL, `summary_json` TEXT NOT NULL, `full_json` TEXT, `sort_order` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // 8 to 9: scan results remember their cloud copy.
            else -> {
                connection.execSQL("ALTER TABLE `scan_results` ADD COLUMN `firestore_id` TEXT")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scan_results_firestore_id` ON `scan_results` (`firestore_id`)")
            }
        }
    }
}
