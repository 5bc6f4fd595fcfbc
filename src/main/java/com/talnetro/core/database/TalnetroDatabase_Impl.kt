package com.talnetro.core.database

import B2.L_2
import B2.O_2
import B2.l_2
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
import dao.SignFtsDao
import dao.SignFtsDao_Impl
import dao.StoryProgressDao
import dao.StoryProgressDao_Impl
import g3.d_2
import app.database.schema.TalnetroDatabaseSchema
import kotlin.reflect.KClass

public class TalnetroDatabase_Impl : TalnetroDatabase() {
  /**
   * Each DAO is built on first use and then reused for the life of this database; Kotlin's default
   * lazy is synchronized, so concurrent first calls share one instance.
   */
  private val _signDao: Lazy<SignDao> = lazy {
    SignDao_Impl(this)
  }

  private val _landmarkDao: Lazy<LandmarkDao> = lazy {
    LandmarkDao_Impl(this)
  }

  private val _signFtsDao: Lazy<SignFtsDao> = lazy {
    SignFtsDao_Impl(this)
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

  override fun sessionDao(): SignDao = _signDao.value

  override fun locationDao(): LandmarkDao = _landmarkDao.value

  override fun noteDao(): SignFtsDao = _signFtsDao.value

  override fun categoryDao(): CategoryDao = _categoryDao.value

  override fun syncDao(): StoryProgressDao = _storyProgressDao.value

  override fun favoriteDao(): FavoriteDao = _favoriteDao.value

  override fun settingsDao(): ScanResultDao = _scanResultDao.value

  public override fun g(): O_2 {
    return TalnetroDatabaseSchema(this)
  }

  public override fun f(): l_2 {
    // The FTS table "signs_fts" is backed by the "signs" table.
    val tables = LinkedHashMap<String, String>()
    // The key is the FTS table and the value is the table it is built from; renaming either table
    // means updating this entry.
    tables.put("signs_fts", "signs")
    val shadowTablesMap = LinkedHashMap<String, Set<String>>()
    // These eight names must match the array in d(); a table added to the database belongs in both
    // lists.
    return l_2(this, tables, shadowTablesMap, "signs", "signs_fts", "scan_results",
        "landmarks", "categories", "story_progress", "favorites", "story_cache")
  }

  // Clears every table of this database.
  public override fun d() {
    // Same eight tables as in f(), so the two lists must stay in step.
    val tableNames = arrayOf("signs", "signs_fts", "scan_results", "landmarks", "categories",
        "story_progress", "favorites", "story_cache")
    // Both super calls run before the table list is handed over; keep this order.
    super.a()
    super.b()
    d_2.T(L_2(this, tableNames, null))
  }

  public override fun n(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    // Each of the seven DAO interfaces needs an entry, here with an empty list; a new DAO needs
    // its own key.
    map.put(SignDao::class, emptyList())
    map.put(LandmarkDao::class, emptyList())
    map.put(SignFtsDao::class, emptyList())
    map.put(CategoryDao::class, emptyList())
    map.put(StoryProgressDao::class, emptyList())
    map.put(FavoriteDao::class, emptyList())
    map.put(ScanResultDao::class, emptyList())
    return map
  }

  public override fun l(): Set<*> {
    val set = LinkedHashSet<Any>()
    return set
  }

  /**
   * The given specs are never read, and the result is always an empty list.
   */
  public override fun e(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
    val migrations = ArrayList<Any>()
    return migrations
  }
}
