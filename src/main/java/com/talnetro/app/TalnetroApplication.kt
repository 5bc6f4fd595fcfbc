package com.talnetro.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.CrashlyticsTree
import app.di.HiltApplicationBase
import app.di.PreferencesInitCoroutine
import app.di.SeedImportCoroutine
import app.preferences.PreferencesDataStore
import app.seed.SeedImporter
import app.state.AppStateHolder
import com.google.firebase.FirebaseApp
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The application. HiltApplicationBase fills its fields from the application component; WorkManager
 * makes its workers with the Hilt worker factory. Each start imports the seed data into an empty
 * database, schedules or cancels the daily story prefetch as the preference says, and sends
 * warnings and errors to Crashlytics.
 */
class TalnetroApplication : HiltApplicationBase(), Configuration.Provider {
    lateinit var seedImporter: Lazy<SeedImporter>
    lateinit var appScope: CoroutineScope
    lateinit var workerFactory: HiltWorkerFactory
    lateinit var preferencesDataStore: PreferencesDataStore
    lateinit var prefetchScheduler: AppStateHolder

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Timber.plant(CrashlyticsTree())
        appScope.launch { SeedImportCoroutine(this@TalnetroApplication).run() }
        appScope.launch { PreferencesInitCoroutine(this@TalnetroApplication).run() }
    }

    /** Hilt's injector of this application; the application component implements it. */
    interface GeneratedInjector
}
