package app.di

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.api.AudioApi
import app.api.ChatApi
import app.api.StoryApi
import app.api.WritingApi
import app.api.FavoritesApi
import app.api.FeedbackApi
import app.api.InteractionApi
import app.api.LandmarkApi
import app.api.ScanApi
import app.api.TestApi
import app.api.UserApi
import app.firebase.AuthSource
import app.firebase.FirestoreSync
import app.network.ApiClient
import app.network.TokenStore
import app.preferences.PreferencesDataStore
import app.repository.FavoriteRepository
import app.repository.FeedbackRepository
import app.repository.LandmarkRepository
import app.repository.PreferenceKeys
import app.repository.ReadingRepository
import app.repository.SpeechRemoteSource
import app.repository.StoryLocalSource
import app.repository.StoryRemoteSource
import app.repository.StoryRepository
import app.speech.SpeechEngine
import app.transliteration.LocaleStrings
import app.transliteration.ScanRequest
import app.tts.TtsCache
import brabetia.BrabetiaRecognizer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.talnetro.core.database.TalnetroDatabase
import dagger.internal.DoubleCheck
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import java.io.Closeable
import java.util.concurrent.TimeUnit

/**
 * The services of TalnetroServiceProvider's ids 5, 22, 24, 29, 30, 31, 33, 35, 36, 37, 39, 42 and 44, built with the same arguments as it
 * builds them (the application component needs every view model before it compiles): the HTTP
 * stack of TestApi against the stub server at talnetro.api.url, the Firebase stand-ins of the
 * default app, and the Room database "talnetro.db", which close() closes.
 */
class TestServices : Closeable {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val retrofit = TestApi.retrofit()
    private val database = Room.databaseBuilder(context, TalnetroDatabase::class.java, "talnetro.db")
        .addMigrations(
            TalnetroDatabase.migration4To5, TalnetroDatabase.migration5To6, TalnetroDatabase.migration6To7,
            TalnetroDatabase.migration7To8, TalnetroDatabase.migration8To9,
        )
        .fallbackToDestructiveMigrationOnDowngrade(true)
        .build()
    private val authSource = AuthSource(FirebaseAuth.getInstance())

    val storyRepository = StoryRepository(
        retrofit.create(InteractionApi::class.java), retrofit.create(AudioApi::class.java), retrofit.create(FavoritesApi::class.java),
        FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), database.storyProgressDao(), database.storyCacheDao(),
        TtsCache(context), Analytics(context),
    )

    val storyLocalSource = StoryLocalSource(
        authSource, retrofit.create(UserApi::class.java), TokenStore(context), ApiClient.json(), database,
        PreferencesDataStore(context), FirestoreSync(authSource, FirebaseFirestore.getInstance()), Analytics(context),
    )

    val speechRemoteSource = SpeechRemoteSource(
        retrofit.create(ChatApi::class.java), retrofit.create(AudioApi::class.java), TtsCache(context),
        retrofit.callFactory() as OkHttpClient, ApiClient.json(), ApiClient.baseUrl(),
    )

    // Ids 22, 29, 30, 33, 35, 36, 37, 39, 42 and 44.
    val preferences = PreferencesDataStore(context)
    val scanRequest = ScanRequest()
    val localeStrings = LocaleStrings(context)
    val favoriteRepository = FavoriteRepository(retrofit.create(FavoritesApi::class.java), database.favoriteDao())
    val feedbackRepository = FeedbackRepository(retrofit.create(FeedbackApi::class.java))
    val preferenceKeys = PreferenceKeys(preferences)
    val speechEngine = SpeechEngine(context)

    val storyRemoteSource = StoryRemoteSource(
        retrofit.create(StoryApi::class.java), retrofit.create(WritingApi::class.java), retrofit.create(AudioApi::class.java),
        database.signDao(), database.categoryDao(), TtsCache(context),
    )

    val landmarkRepository = LandmarkRepository(
        retrofit.create(LandmarkApi::class.java), database.landmarkDao(), retrofit.create(FavoritesApi::class.java),
        database.favoriteDao(), ApiClient.json(),
    )

    val readingRepository = ReadingRepository(
        retrofit.create(ScanApi::class.java), retrofit.create(AudioApi::class.java), database.scanResultDao(), ApiClient.json(),
        TtsCache(context), DoubleCheck.lazy { BrabetiaRecognizer(context) }, Analytics(context),
    )

    override fun close() = database.close()
}

/**
 * Runs the main looper's tasks, where view models resume, until [condition] holds (10 s at most).
 */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "Timed out waiting on the main looper" }
        // Advances the looper's clock too, so that delays in the view models run out.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}
