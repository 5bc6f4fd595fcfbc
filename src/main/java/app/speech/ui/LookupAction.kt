/*
 * Runs one action on a target chosen by an integer mode: most modes write argument into semantics
 * properties of a SemanticsPropertyReceiver and return Unit, while modes 16 to 19 look up one row
 * by key on an SQLiteConnection and return an entity or null. Each database mode prepares a
 * statement, binds argument as its only parameter, resolves column positions by name, reads at
 * most one row and closes the statement in a finally block. The instance holds only its two
 * constructor values, so repeated calls make the same writes or run the same query.
 */
package app.speech.ui

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity
import com.talnetro.core.database.entity.StoryCacheEntity
import com.talnetro.core.database.entity.StoryProgressEntity

/**
 * argument is the text written into semantics or the key bound into the query; mode picks the
 * branch and so also decides what invoke returns.
 */
class LookupAction(
    val argument: String,
    val mode: Int
) : (Any?) -> Any? {

    /**
     * The type of target must match mode: a semantics receiver, or a connection for 16 to 19.
     * Anything else throws ClassCastException. Mode 13 (kotlin's prependIndent line lambda) is in
     * LookupActionLibraryCopy.kt.
     */
    override fun invoke(target: Any?): Any? {
        // Every branch feeds one Any? result, so semantics modes yield Unit and lookup modes yield
        // an entity or null; the mode tells a caller what to cast to.
        return when (mode) {
            // Modes 0, 1, 2, 3, 8, 9, 10 and 14 behave the same, each setting only
            // contentDescription.
            0, 1, 2 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                Unit
            }

            3 -> {
                (target as SemanticsPropertyReceiver).contentDescription = argument
                Unit
            }

            4 -> {
                (target as SemanticsPropertyReceiver).stateDescription = argument
                Unit
            }

            // Modes 5 and 15 and the else branch pair the description with Role.Image, so
            // accessibility services announce the node as an image.
            5 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                receiver.role = Role.Image
                Unit
            }

            // Lower traversalIndex values are visited earlier among siblings during accessibility
            // traversal.
            6 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.stateDescription = argument
                receiver.traversalIndex = 0.0f
                Unit
            }

            // Modes 4 and 7 both set only stateDescription, which is read as the node's current
            // state rather than its label.
            7 -> {
                (target as SemanticsPropertyReceiver).stateDescription = argument
                Unit
            }

            8, 9, 10 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                Unit
            }

            // An assertive live region makes accessibility services interrupt current speech to
            // announce changes to this node, here its state text.
            11 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Assertive
                receiver.stateDescription = argument
                Unit
            }

            // testTag lets UI tests locate the node; screen readers do not read it aloud.
            12 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.testTag = argument
                Unit
            }

            14 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                Unit
            }

            15 -> {
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                receiver.role = Role.Image
                Unit
            }

            // Landmark lookup by slug; LIMIT 1 keeps at most one row, and a slug with no match
            // returns null.
            16 -> {
                val connection = target as SQLiteConnection
                val stmt = connection.prepare("SELECT * FROM landmarks WHERE slug = ? LIMIT 1")
                try {
                    // SQLite parameter indices start at 1, so 1 binds the single placeholder.
                    stmt.bindText(1, argument)
                    // Column positions come from names rather than from SELECT * order, and a
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
                    val c0 = getColumnIndexOrThrow(stmt, "slug")
                    val c1 = getColumnIndexOrThrow(stmt, "name")
                    val c2 = getColumnIndexOrThrow(stmt, "name_ar")
                    val c3 = getColumnIndexOrThrow(stmt, "city")
                    val c4 = getColumnIndexOrThrow(stmt, "type")
                    val c5 = getColumnIndexOrThrow(stmt, "era")
                    val c6 = getColumnIndexOrThrow(stmt, "thumbnail")
                    val c7 = getColumnIndexOrThrow(stmt, "featured")
                    val c8 = getColumnIndexOrThrow(stmt, "popularity")
                    val c9 = getColumnIndexOrThrow(stmt, "detail_json")
                    val c10 = getColumnIndexOrThrow(stmt, "cached_at")
                    // step() moves to the first row and returns false when there is none. Nullable
                    // columns are checked with isNull before getText; featured is true for any
                    // nonzero integer, so both 1 and 2 give true.
                    if (stmt.step()) LandmarkEntity(
                        stmt.getText(c0),
                        stmt.getText(c1),
                        if (stmt.isNull(c2)) null else stmt.getText(c2),
                        if (stmt.isNull(c3)) null else stmt.getText(c3),
                        if (stmt.isNull(c4)) null else stmt.getText(c4),
                        if (stmt.isNull(c5)) null else stmt.getText(c5),
                        if (stmt.isNull(c6)) null else stmt.getText(c6),
                        stmt.getLong(c7).toInt() != 0,
                        stmt.getLong(c8).toInt(),
                        if (stmt.isNull(c9)) null else stmt.getText(c9),
                        stmt.getLong(c10)
                    ) else null
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a
                    // read throws.
                    stmt.close()
                }
            }

            // Sign lookup by code, built like the landmark branch over 19 columns; the first eight
            // text columns are read without a null check.
            17 -> {
                val connection = target as SQLiteConnection
                val stmt = connection.prepare("SELECT * FROM signs WHERE code = ? LIMIT 1")
                try {
                    stmt.bindText(1, argument)
                    val c0 = getColumnIndexOrThrow(stmt, "code")
                    val c1 = getColumnIndexOrThrow(stmt, "glyph")
                    val c2 = getColumnIndexOrThrow(stmt, "transliteration")
                    val c3 = getColumnIndexOrThrow(stmt, "description")
                    val c4 = getColumnIndexOrThrow(stmt, "type")
                    val c5 = getColumnIndexOrThrow(stmt, "type_name")
                    val c6 = getColumnIndexOrThrow(stmt, "category")
                    val c7 = getColumnIndexOrThrow(stmt, "category_name")
                    val c8 = getColumnIndexOrThrow(stmt, "reading")
                    val c9 = getColumnIndexOrThrow(stmt, "is_phonetic")
                    val c10 = getColumnIndexOrThrow(stmt, "fun_fact")
                    val c11 = getColumnIndexOrThrow(stmt, "speech_text")
                    val c12 = getColumnIndexOrThrow(stmt, "pronunciation_sound")
                    val c13 = getColumnIndexOrThrow(stmt, "pronunciation_example")
                    val c14 = getColumnIndexOrThrow(stmt, "logographic_value")
                    val c15 = getColumnIndexOrThrow(stmt, "determinative_class")
                    val c16 = getColumnIndexOrThrow(stmt, "example_usages_json")
                    val c17 = getColumnIndexOrThrow(stmt, "related_signs_json")
                    val c18 = getColumnIndexOrThrow(stmt, "cached_at")
                    // is_phonetic follows the same nonzero rule: a stored 0 gives false, any other
                    // value true.
                    if (stmt.step()) SignEntity(
                        stmt.getText(c0),
                        stmt.getText(c1),
                        stmt.getText(c2),
                        stmt.getText(c3),
                        stmt.getText(c4),
                        stmt.getText(c5),
                        stmt.getText(c6),
                        stmt.getText(c7),
                        if (stmt.isNull(c8)) null else stmt.getText(c8),
                        stmt.getLong(c9).toInt() != 0,
                        if (stmt.isNull(c10)) null else stmt.getText(c10),
                        if (stmt.isNull(c11)) null else stmt.getText(c11),
                        if (stmt.isNull(c12)) null else stmt.getText(c12),
                        if (stmt.isNull(c13)) null else stmt.getText(c13),
                        if (stmt.isNull(c14)) null else stmt.getText(c14),
                        if (stmt.isNull(c15)) null else stmt.getText(c15),
                        if (stmt.isNull(c16)) null else stmt.getText(c16),
                        if (stmt.isNull(c17)) null else stmt.getText(c17),
                        stmt.getLong(c18)
                    ) else null
                } finally {
                    stmt.close()
                }
            }

            // Story cache lookup by id. The query has no LIMIT, but step() runs once, so only the
            // first matching row becomes a StoryCacheEntity.
            18 -> {
                val connection = target as SQLiteConnection
                val stmt = connection.prepare("SELECT * FROM story_cache WHERE id = ?")
                try {
                    stmt.bindText(1, argument)
                    val c0 = getColumnIndexOrThrow(stmt, "id")
                    val c1 = getColumnIndexOrThrow(stmt, "summary_json")
                    val c2 = getColumnIndexOrThrow(stmt, "full_json")
                    val c3 = getColumnIndexOrThrow(stmt, "sort_order")
                    val c4 = getColumnIndexOrThrow(stmt, "updated_at")
                    // full_json is the only nullable column here; toInt() narrows sort_order from
                    // Long, keeping only the low 32 bits of larger values.
                    if (stmt.step()) StoryCacheEntity(
                        stmt.getText(c0),
                        stmt.getText(c1),
                        if (stmt.isNull(c2)) null else stmt.getText(c2),
                        stmt.getLong(c3).toInt(),
                        stmt.getLong(c4)
                    ) else null
                } finally {
                    stmt.close()
                }
            }

            // Progress lookup by story_id, returning null when no row matches.
            19 -> {
                val connection = target as SQLiteConnection
                val stmt = connection.prepare("SELECT * FROM story_progress WHERE story_id = ? LIMIT 1")
                try {
                    stmt.bindText(1, argument)
                    val c0 = getColumnIndexOrThrow(stmt, "story_id")
                    val c1 = getColumnIndexOrThrow(stmt, "chapter_index")
                    val c2 = getColumnIndexOrThrow(stmt, "glyphs_learned_json")
                    val c3 = getColumnIndexOrThrow(stmt, "score")
                    val c4 = getColumnIndexOrThrow(stmt, "completed")
                    val c5 = getColumnIndexOrThrow(stmt, "updated_at")
                    // completed follows the nonzero rule; chapter_index and score are narrowed to
                    // Int like sort_order.
                    if (stmt.step()) StoryProgressEntity(
                        stmt.getText(c0),
                        stmt.getLong(c1).toInt(),
                        stmt.getText(c2),
                        stmt.getLong(c3).toInt(),
                        stmt.getLong(c4).toInt() != 0,
                        stmt.getLong(c5)
                    ) else null
                } finally {
                    stmt.close()
                }
            }

            else -> {
                // Any unlisted mode, including negatives and values above 19, lands here and sets
                // contentDescription with Role.Image, like modes 5 and 15.
                val receiver = target as SemanticsPropertyReceiver
                receiver.contentDescription = argument
                receiver.role = Role.Image
                Unit
            }
        }
    }

}
