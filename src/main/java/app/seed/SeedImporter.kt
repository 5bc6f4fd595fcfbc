/*
 * Reads two JSON arrays from the assets and writes them through the DAOs on the IO dispatcher.
 * Signs are parsed and saved first. Categories are then derived from those parsed signs rather
 * than read from a file, and landmarks are parsed and inserted last. read turns a whole asset into
 * a list with a per-row mapper. Any missing key or wrongly typed value makes org.json throw, which
 * ends the import at that point.
 */
package app.seed

import android.content.Context
import app.cache.CategoryDao
import app.cache.LandmarkDao
import app.cache.SignDao
import com.talnetro.core.database.entity.CategoryEntity
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.SignEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills an empty database with the sample in assets/seed: signs.json (signs keyed by Gardiner
 * code) and landmarks.json. The categories are those of the signs, each with its sign count.
 */
class SeedImporter(
    private val context: Context,
    private val signDao: SignDao,
    private val categoryDao: CategoryDao,
    private val landmarkDao: LandmarkDao,
) {

    /** Runs once: a database that already holds signs is left as it is. */
    suspend fun importSeedData() = withContext(Dispatchers.IO) {
        // A non-empty result ends the import before any asset is read.
        if (signDao.allPage(1, 0).isNotEmpty()) return@withContext
        // Only reading is optional: isNull is true for both a missing key and a JSON null, giving
        // null. The other getString calls throw on a missing key.
        val signs = read("seed/signs.json") {
            SignEntity(
                code = it.getString("code"),
                glyph = it.getString("glyph"),
                transliteration = it.getString("transliteration"),
                description = it.getString("description"),
                type = it.getString("type"),
                typeName = it.getString("typeName"),
                category = it.getString("category"),
                categoryName = it.getString("categoryName"),
                reading = if (it.isNull("reading")) null else it.getString("reading"),
                isPhonetic = it.getBoolean("isPhonetic"),
                funFact = null,
                speechText = null,
                pronunciationSound = null,
                pronunciationExample = null,
                logographicValue = null,
                determinativeClass = null,
                exampleUsagesJson = null,
                relatedSignsJson = null,
            )
        }
        signDao.saveSigns(signs)
        // groupBy never makes an empty group, so members[0] always exists. Example: signs in
        // categories A, A, B give A with the first A sign's categoryName and count 2, and B with
        // count 1.
        categoryDao.replaceAll(
            signs.groupBy { it.category }.map { (code, members) -> CategoryEntity(code, members[0].categoryName, members.size) },
        )
        // Landmarks are read only after signs and categories have been written.
        landmarkDao.insertAllPreserveDetails(
            read("seed/landmarks.json") {
                LandmarkEntity(
                    slug = it.getString("slug"),
                    name = it.getString("name"),
                    nameAr = it.getString("nameAr"),
                    city = it.getString("city"),
                    type = it.getString("type"),
                    era = it.getString("era"),
                    thumbnail = null,
                    featured = it.getBoolean("featured"),
                    popularity = it.getInt("popularity"),
                )
            },
        )
    }

    private fun <T> read(asset: String, row: (JSONObject) -> T): List<T> {
        // The whole asset is read into memory as text, and use closes the reader. assets.open
        // throws if the file is absent.
        val array = JSONArray(context.assets.open(asset).bufferedReader().use { it.readText() })
        // Rows are built in array order from index 0. An empty array gives an empty list.
        return List(array.length()) { row(array.getJSONObject(it)) }
    }
}
