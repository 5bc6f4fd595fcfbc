/*
 * Acts as the concrete Room database and hands out seven DAO implementations, each built on first
 * request and then reused. createOpenDelegate gives Room a TalnetroDatabaseSchema tied to this
 * instance for opening the connection. Change tracking and table clearing cover the same eight
 * tables, with signs_fts linked to signs as its backing table. No type converters, auto-migration
 * specs or auto-migrations are declared, so each of those hooks returns an empty collection.
 */
package com.talnetro.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.cache.CategoryDao
import dao.CategoryDao_Impl
import app.cache.FavoriteDao
import dao.FavoriteDao_Impl
import app.cache.LandmarkDao
import dao.LandmarkDao_Impl
import dao.ScanResultDao
import dao.ScanResultDao_Impl
import app.cache.SignDao
import dao.SignDao_Impl
import dao.StoryCacheDao
import dao.StoryCacheDao_Impl
import dao.StoryProgressDao
import dao.StoryProgressDao_Impl
import app.database.schema.TalnetroDatabaseSchema
import kotlin.reflect.KClass

public class TalnetroDatabase_Impl : TalnetroDatabase() {
  /**
   * Every DAO field below follows this pattern: the lambda runs once, on the first call to the
   * matching getter, and passes this database into the implementation. Kotlin lazy is synchronized
   * by default, so two threads making the first call at once still share one instance.
   */
  private val _signDao: Lazy<SignDao> = lazy {
    SignDao_Impl(this)
  }

  private val _landmarkDao: Lazy<LandmarkDao> = lazy {
    LandmarkDao_Impl(this)
  }

  private val _storyCacheDao: Lazy<StoryCacheDao> = lazy {
    StoryCacheDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  private val _storyProgressDao: Lazy<StoryProgressDao> = lazy {
    StoryProgressDao_Impl(this)
  }

  private val _favoriteDao: Lazy<FavoriteDao> = lazy {
    FavoriteDao_Impl(this)
  }

  private val _scanResultDao: Lazy<ScanResultDao> = lazy {
    ScanResultDao_Impl(this)
  }

  override fun signDao(): SignDao = _signDao.value

  override fun landmarkDao(): LandmarkDao = _landmarkDao.value

  override fun storyCacheDao(): StoryCacheDao = _storyCacheDao.value

  override fun categoryDao(): CategoryDao = _categoryDao.value

  override fun storyProgressDao(): StoryProgressDao = _storyProgressDao.value

  override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  override fun scanResultDao(): ScanResultDao = _scanResultDao.value

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Returns a new schema delegate on each call, tied to this database instance.
    return TalnetroDatabaseSchema(this)
  }

  /**
   * The open delegate is a class of its own, so it reaches the protected tracker set-up through
   * this.
   */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // The FTS table "signs_fts" is backed by the "signs" table.
    val shadowTablesMap = LinkedHashMap<String, String>()
    shadowTablesMap.put("signs_fts", "signs")
    // Left empty because there are no database views to map onto the tables they read, so only
    // real tables are tracked.
    val viewTables = LinkedHashMap<String, Set<String>>()
    // These eight names must match the array in clearAllTables(); a table added to the database
    // belongs in both lists.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "signs", "signs_fts", "scan_results",
        "landmarks", "categories", "story_progress", "favorites", "story_cache")
  }

  // Clears every table of this database.
  public override fun clearAllTables() {
    // Same eight tables as in createInvalidationTracker(), so the two lists must stay in step.
    val tableNames = arrayOf("signs", "signs_fts", "scan_results", "landmarks", "categories",
        "story_progress", "favorites", "story_cache")
    // No table declares foreign keys.
    super.performClear(false, *tableNames)
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Every DAO appears here with an empty list, so none of them needs a type converter class
    // supplied when the database is built.
    val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    map.put(SignDao::class, emptyList())
    map.put(LandmarkDao::class, emptyList())
    map.put(StoryCacheDao::class, emptyList())
    map.put(CategoryDao::class, emptyList())
    map.put(StoryProgressDao::class, emptyList())
    map.put(FavoriteDao::class, emptyList())
    map.put(ScanResultDao::class, emptyList())
    return map
  }

  /**
   * Empty, so no auto-migration spec class has to be provided for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val set = LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return set
  }

  /**
   * Always returns an empty list, whatever specs are passed in, so no automatic migration is
   * produced.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val migrations = ArrayList<Migration>()
    return migrations
  }
}
