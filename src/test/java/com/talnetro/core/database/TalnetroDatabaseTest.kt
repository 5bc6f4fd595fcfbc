/*
 * Opens the app's Room database file with the migrations from version 4 to 9 and seeds it through
 * SeedImporter before each test. Each test then works one DAO against that seed: sign lookup,
 * paging and full-text search, favourites, scan results seen through their Flow, landmark upserts
 * and search, and story progress upserts. The expected codes, counts and slugs all come from the
 * seed data.
 */
package com.talnetro.core.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.seed.SeedImporter
import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.database.entity.ScanResultEntity
import com.talnetro.core.database.entity.StoryProgressEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalnetroDatabaseTest {

    /**
     * Opened and seeded again before each test by openSeeded, and closed after it by close.
     */
    private lateinit var db: TalnetroDatabase

    @Before
    fun openSeeded() = runBlocking {
        // Built the way the app's DI builds it, then seeded as on first start.
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), TalnetroDatabase::class.java, "talnetro.db")
            .addMigrations(
                TalnetroDatabase.migration4To5, TalnetroDatabase.migration5To6, TalnetroDatabase.migration6To7,
                TalnetroDatabase.migration7To8, TalnetroDatabase.migration8To9,
            )
            .build()
        // The loop below polls every 10 ms for karnak-temple, and withTimeout fails the setup
        // after 5 seconds. No test starts before the seeded landmarks can be read.
        SeedImporter(ApplicationProvider.getApplicationContext(), db.signDao(), db.categoryDao(), db.landmarkDao())
            .importSeedData()
        // The application's own start imports the same seed into the same file, the landmarks last.
        withTimeout(5_000) { while (db.landmarkDao().query("karnak-temple") == null) delay(10) }
    }

    /**
     * Closes the database that openSeeded built for this test.
     */
    @After
    fun close() = db.close()

    @Test
    fun opensAtVersionNineWithTheSeedImported() = runBlocking {
        // 9 is the version that the last migration added in openSeeded, migration8To9, leads to.
        assertEquals(9, db.openHelper.readableDatabase.version)
        assertEquals("𓅓", db.signDao().getSign("G17")?.glyph)
        // A page of up to 100 rows at offset 0 returns 35, so the seed holds exactly 35 signs.
        assertEquals(35, db.signDao().allPage(100, 0).size)
        val birds = db.categoryDao().loadAll().single { it.code == "G" }
        // Comparing a Pair checks the category's name and its count in one assertion.
        assertEquals("Birds" to 3, birds.name to birds.count)
        assertEquals("Luxor", db.landmarkDao().query("karnak-temple")?.city)
        // A second start finds the signs and leaves everything as it is.
        db.categoryDao().replaceAll(emptyList())
        SeedImporter(ApplicationProvider.getApplicationContext(), db.signDao(), db.categoryDao(), db.landmarkDao())
            .importSeedData()
        // A full import would have refilled the categories. They stay empty, so the second import
        // found the signs and wrote nothing.
        assertTrue(db.categoryDao().loadAll().isEmpty())
    }

    @Test
    fun signsPageByTypeAndByCategory() = runBlocking {
        // Limit 5 at offset 0, then at offset 5, gives two consecutive pages of uniliteral signs.
        val first = db.signDao().byType("uniliteral", 5, 0)
        val second = db.signDao().byType("uniliteral", 5, 5)
        // The expected first page runs in ascending text order of code, for example Aa1 before
        // D21.
        assertEquals(listOf("Aa1", "D21", "D36", "D46", "D58"), first.map { it.code })
        assertEquals(5, second.size)
        // The second page must hold only uniliteral signs and share no entity with the first, so
        // offsets do not overlap.
        assertTrue(second.all { it.type == "uniliteral" } && second.none { it in first })
        // Limit 10 exceeds the result, so these three are all of category G.
        assertEquals(listOf("G1", "G17", "G43"), db.signDao().byCategory("G", 10, 0).map { it.code })
        // Type and category together narrow D to a single biliteral sign.
        assertEquals(listOf("D4"), db.signDao().byCategoryAndType("D", "biliteral", 10, 0).map { it.code })
    }

    @Test
    fun fullTextSearchFindsASignByItsTransliteration() = runBlocking {
        // A bare term matches a sign by its transliteration.
        assertEquals(listOf("F35"), db.signDao().search("nfr", 10).map { it.code })
        // In SQLite full-text syntax, a quoted term with a trailing * is a prefix query, so tokens
        // starting with anx match.
        assertEquals(listOf("S34"), db.signDao().search("\"anx\"*", 10).map { it.code })
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() = runBlocking {
        val favorites = db.favoriteDao()
        favorites.insert(FavoriteEntity("glyph", "G17"))
        // Favourites are keyed by type and item id, so a glyph and two landmarks give three rows.
        favorites.insertAll(listOf(FavoriteEntity("landmark", "abu-simbel"), FavoriteEntity("landmark", "luxor-temple")))
        assertEquals(3, favorites.getAll().size)
        // delete takes the item id first and the type second.
        favorites.delete("G17", "glyph")
        assertEquals(setOf("abu-simbel", "luxor-temple"), favorites.getLandmarkFavorites().map { it.itemId }.toSet())
        // Only landmark favourites remain after the glyph is deleted, so clearing them leaves the
        // table empty.
        favorites.deleteAllLandmarkFavorites()
        assertTrue(favorites.getAll().isEmpty())
    }

    @Test
    fun scanResultShowsInTheFlowAndIsDeletedById() = runBlocking {
        val scans = db.scanResultDao()
        // Id 0 lets Room assign the row id, which insert returns as a Long, here narrowed to Int.
        val id = scans.insert(
            ScanResultEntity(0, null, "/tmp/scan.jpg", "{}", 2, 0.9f, "nfr", "F35", "good", null, "server", 120.5, 1_000L),
        ).toInt()
        // Waits for the first non-empty emission, skipping an empty one the Flow may send first;
        // it gives up after 5 seconds.
        val listed = withTimeout(5_000) { scans.getAllScans().first { it.isNotEmpty() } }
        assertEquals(listOf(id to "F35"), listed.map { it.id to it.gardinerSequence })
        // Delta 0.0 demands the stored double back exactly.
        assertEquals(120.5, scans.getById(id)!!.totalMs, 0.0)
        scans.deleteById(id)
        // A fresh collection's first emission after the delete must already be empty.
        assertTrue(withTimeout(5_000) { scans.getAllScans().first() }.isEmpty())
        assertNull(scans.getById(id))
    }

    @Test
    fun landmarkUpsertKeepsItsDetailJson() = runBlocking {
        val landmarks = db.landmarkDao()
        val karnak = landmarks.query("karnak-temple")!!
        // The first insert stores a detail JSON for the landmark.
        landmarks.insert(karnak.copy(detailJson = """{"id":"karnak-temple"}"""))
        // karnak was read before that insert, so its copy carries the older detail. The upsert
        // still keeps the stored JSON while taking popularity 99.
        landmarks.insertAllPreserveDetails(listOf(karnak.copy(popularity = 99)))
        val stored = landmarks.query("karnak-temple")!!
        assertEquals(99 to """{"id":"karnak-temple"}""", stored.popularity to stored.detailJson)
        // Type temple, city Luxor, one row at offset 0; single also fails if the page comes back
        // empty.
        assertEquals("karnak-temple", landmarks.getCatalogPage("temple", "Luxor", 1, 0).single().slug)
        // Search matches Arabic text as well, returning one landmark for this term.
        assertEquals("abu-simbel", landmarks.search("سمبل", 5).single().slug)
    }

    @Test
    fun storyProgressIsSavedAndReadBack() = runBlocking {
        val progress = StoryProgressEntity("story-1", 2, """["G17","N35"]""", 3, false, 5_000L)
        db.storyProgressDao().upsert(progress)
        // A second upsert under the same story id replaces the row instead of adding one.
        db.storyProgressDao().upsert(progress.copy(chapterIndex = 3, completed = true))
        assertEquals(progress.copy(chapterIndex = 3, completed = true), db.storyProgressDao().getProgress("story-1"))
        // One row after two upserts confirms the replace.
        assertEquals(1, db.storyProgressDao().loadAll().size)
    }
}
