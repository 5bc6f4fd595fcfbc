package app.repository

import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponent
import com.talnetro.app.TalnetroApplication
import com.talnetro.core.database.TalnetroDatabase

/** The app's Room database, "talnetro.db", as the running application's own component built it. */
object TestDatabase {
    fun open(): TalnetroDatabase =
        (ApplicationProvider.getApplicationContext<TalnetroApplication>().generatedComponent() as ApplicationComponent).provider2.get() as TalnetroDatabase
}
