package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.preferences.PreferencesDataStore
import app.repository.FavoriteRepository
import app.repository.FeedbackRepository
import app.repository.LandmarkRepository
import app.repository.TtsPreferences
import app.repository.ReadingRepository
import app.repository.SpeechRemoteSource
import app.repository.AuthRepository
import app.repository.DictionaryRepository
import app.repository.StoryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import com.google.firebase.FirebaseApp
import com.talnetro.app.TalnetroApplication
import com.talnetro.core.database.TalnetroDatabase
import stubs.server.StubServer

/**
 * The singletons of the running application's own component (TalnetroServiceProvider's ids 2, 5,
 * 22, 24, 29, 30, 31, 33, 35, 36, 37, 39, 42 and 44): the HTTP stack against the stub server at
 * talnetro.api.url (started here), the Firebase stand-ins of the default app, and the Room database "talnetro.db".
 */
class TestServices {
    init {
        StubServer.startOnce()
        // Robolectric's sandbox keeps Firebase's default app of the test before: start it anew.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
    }

    val component = ApplicationProvider.getApplicationContext<TalnetroApplication>().generatedComponent() as ApplicationComponent
    val database = component.provider2.get() as TalnetroDatabase
    val storyRepository = component.provider5.get() as StoryRepository
    val preferences = component.provider22.get() as PreferencesDataStore
    val authRepository = component.provider24.get() as AuthRepository
    val messageBus = component.provider29.get() as MessageBus
    val localeStrings = component.provider30.get() as LocaleStrings
    val speechRemoteSource = component.provider31.get() as SpeechRemoteSource
    val favoriteRepository = component.provider33.get() as FavoriteRepository
    val ttsPreferences = component.provider35.get() as TtsPreferences
    val speechEngine = component.provider36.get() as SpeechEngine
    val landmarkRepository = component.provider37.get() as LandmarkRepository
    val dictionaryRepository = component.provider39.get() as DictionaryRepository
    val feedbackRepository = component.provider42.get() as FeedbackRepository
    val readingRepository = component.provider44.get() as ReadingRepository

    /** View model [id] as hiltViewModel() gets it: SwitchingProvider in a view-model component holding [savedState]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(id: Int, savedState: SavedStateHandle = SavedStateHandle()): T =
        SwitchingProvider(component, ViewModelComponentImpl(component, null, savedState), id).get() as T
}
