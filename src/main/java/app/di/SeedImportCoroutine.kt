/*
 * Gets the application's seed importer and runs importSeedData() on each run() call.
 */
package app.di

import com.talnetro.app.TalnetroApplication

class SeedImportCoroutine(val application: TalnetroApplication) {

    suspend fun run() {
        val seedImporter = application.seedImporter.get()
        seedImporter.importSeedData()
    }
}
