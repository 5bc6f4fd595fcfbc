/*
 * Room database that declares abstract accessors for seven DAOs, which Room implements, and holds
 * five schema migrations stepping the version from 4 to 9 one at a time.
 */
package com.talnetro.core.database;

import androidx.room.RoomDatabase;

import app.database.schema.SchemaMigration;
import app.database.schema.TalnetroDatabaseCompanion;

import app.cache.CategoryDao;
import app.cache.FavoriteDao;
import app.cache.LandmarkDao;
import app.cache.SignDao;
import dao.ScanResultDao;
import dao.StoryCacheDao;
import dao.StoryProgressDao;

public abstract class TalnetroDatabase extends RoomDatabase {
    public static final TalnetroDatabaseCompanion Companion = new TalnetroDatabaseCompanion();
    /**
     * The start and end versions chain with no gap, 4→5→6→7→8→9, and the third argument runs from
     * 0 to 4 across the five.
     */
    public static final SchemaMigration migration4To5 = new SchemaMigration(4, 5, 0);
    public static final SchemaMigration migration5To6 = new SchemaMigration(5, 6, 1);
    public static final SchemaMigration migration6To7 = new SchemaMigration(6, 7, 2);
    public static final SchemaMigration migration7To8 = new SchemaMigration(7, 8, 3);
    public static final SchemaMigration migration8To9 = new SchemaMigration(8, 9, 4);

    public abstract ScanResultDao scanResultDao();

    public abstract StoryCacheDao storyCacheDao();

    public abstract SignDao signDao();

    public abstract StoryProgressDao storyProgressDao();

    public abstract CategoryDao categoryDao();

    public abstract FavoriteDao favoriteDao();

    public abstract LandmarkDao landmarkDao();
}
