package app.di

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.api.AudioApi
import app.api.ChatApi
import app.api.FavoritesApi
import app.api.InteractionApi
import app.api.TestApi
import app.api.UserApi
import app.firebase.AuthSource
import app.firebase.FirestoreSync
import app.network.ApiClient
import app.network.TokenStore
import app.preferences.PreferencesDataStore
import app.repository.FavoriteRepository
import app.repository.SpeechRemoteSource
import app.repository.StoryLocalSource
import app.repository.StoryRepository
import app.tts.TtsCache
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.talnetro.core.database.TalnetroDatabase
import okhttp3.OkHttpClient
import java.io.Closeable

/**
 * The services of TalnetroServiceProvider's ids 5, 24 and 31, built with the same arguments as it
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

    val favoriteRepository = FavoriteRepository(retrofit.create(FavoritesApi::class.java), database.favoriteDao())

    override fun close() = database.close()
}
