package app.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talnetro.core.database.TalnetroDatabase

/** The app's Room database, built as the DI builds it. */
object TestDatabase {
    fun open(): TalnetroDatabase =
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), TalnetroDatabase::class.java, "talnetro.db")
            .addMigrations(
                TalnetroDatabase.migration4To5, TalnetroDatabase.migration5To6, TalnetroDatabase.migration6To7,
                TalnetroDatabase.migration7To8, TalnetroDatabase.migration8To9,
            )
            .fallbackToDestructiveMigrationOnDowngrade(true)
            .build()
}
