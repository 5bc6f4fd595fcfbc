/*
 * Collects the application's prefetchStories preference flow into a SharedActionCollector; run()
 * stays suspended until that flow completes.
 */
package app.di

import com.talnetro.app.TalnetroApplication
import com.talnetro.landmark.SharedActionCollector

class PreferencesInitCoroutine(val application: TalnetroApplication) {

    suspend fun run() {
        val preferences = application.preferencesDataStore
        val collector = SharedActionCollector(12, application)
        preferences.prefetchStories.collect(collector)
    }
}
