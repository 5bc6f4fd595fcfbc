/*
 * Builds one application dependency on demand, chosen by the integer id this provider was created
 * with. Each branch of get() asks the shared ApplicationComponent for what it needs through
 * component.providerN.get(), casts the result to the expected type, and then constructs or returns
 * one object, so the ids form a dependency graph rather than a flat list. Network objects flow
 * from the base URL (0) and token store (10) through the interceptors and authenticator into
 * OkHttp (8) and Retrofit (7), which then creates every API interface here. Repositories combine
 * those APIs with DAOs from the Room database (2), Firebase and context-bound helpers.
 */
package app.di

import android.content.Context
import app.api.AudioApi
import app.api.ChatApi
import app.api.FavoritesApi
import app.api.FeedbackApi
import app.api.InteractionApi
import app.api.LandmarkApi
import app.api.ScanApi
import app.api.DictionaryApi
import app.api.UserApi
import app.api.VersionApi
import app.api.WritingApi
import app.auth.AuthTokenProvider
import app.chat.ChatRepository
import app.connectivity.ConnectivityObserver
import app.analytics.Analytics
import app.firebase.AuthSource
import app.firebase.FirestoreSync
import app.network.ApiClient
import app.network.AuthInterceptor
import app.network.RateLimitInterceptor
import app.network.TokenAuthenticator
import app.network.TokenStore
import app.preferences.PreferencesDataStore
import brabetia.BrabetiaRecognizer
import app.repository.FavoriteRepository
import app.repository.FeedbackRepository
import app.repository.LandmarkRepository
import app.repository.TtsPreferences
import app.repository.ReadingRepository
import app.repository.SpeechRemoteSource
import app.repository.AuthRepository
import app.repository.DictionaryRepository
import app.repository.StoryRepository
import app.seed.SeedImporter
import app.speech.SpeechEngine
import app.state.AppStateHolder
import app.transliteration.LocaleStrings
import app.transliteration.MessageBus
import app.tts.TtsCache
import app.update.UpdateChecker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.talnetro.app.R
import com.talnetro.core.database.TalnetroDatabase
import androidx.room.Room
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.Objects

/** Resolves the application's dependencies by provider id. */
class TalnetroServiceProvider(
    val component: ApplicationComponent,
    val providerId: Int,
) : dagger.internal.Provider<Any?> {
    /**
     * Runs the branch for providerId on every call and keeps nothing itself. Nested get() calls
     * resolve depth first: asking for id 6 builds id 7, which needs 8, 13 and 0. Id 8 needs 9, 11
     * and 12. Id 12 pulls 10, 0, 13 and 14, and 14 reaches 15 and then 16. Any id outside 0 to 49
     * falls to the else branch and throws an AssertionError carrying the id.
     */
    override fun get(): Any? = when (providerId) {
        0 -> {
            // Id 0 is the API base URL string. Ids 7, 9, 12 and 31 read it back with an `as
            // String` cast, which throws ClassCastException if this branch ever returns another
            // type.
            ApiClient.baseUrl()
        }
        1 -> {
            // The application Context comes from Hilt's context module. The same call opens every
            // branch here that needs a Context.
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            val database = component.provider2.get() as TalnetroDatabase
            val signDao = database.signDao()
            // Each DAO comes from a TalnetroDatabase fetched by its own provider2.get() call.
            // checkNotNullFromProvides throws a NullPointerException if a DAO getter returns null,
            // so no null ever reaches SeedImporter.
            Preconditions.checkNotNullFromProvides(signDao)
            val database_1 = component.provider2.get() as TalnetroDatabase
            val categoryDao = database_1.categoryDao()
            Preconditions.checkNotNullFromProvides(categoryDao)
            val database_2 = component.provider2.get() as TalnetroDatabase
            val landmarkDao = database_2.landmarkDao()
            Preconditions.checkNotNullFromProvides(landmarkDao)
            SeedImporter(context, signDao, categoryDao, landmarkDao)
        }
        2 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            // Opens the Room database file talnetro.db under the application context. Ids 1, 5,
            // 24, 33, 37, 39 and 44 all reach their DAOs or the database through this branch.
            val databaseBuilder = Room.databaseBuilder(
                context,
                TalnetroDatabase::class.java,
                "talnetro.db",
            )
            // Each migration moves the schema up one version, so an install at version 4 chains
            // through 4→5→…→9. No other upgrade path is registered on this builder.
            databaseBuilder.addMigrations(
                TalnetroDatabase.migration4To5,
                TalnetroDatabase.migration5To6,
                TalnetroDatabase.migration6To7,
                TalnetroDatabase.migration7To8,
                TalnetroDatabase.migration8To9,
            )
            // With this flag, if the file on disk has a newer schema version than this build
            // expects, Room drops all tables and recreates them instead of throwing. Every locally
            // stored row is lost in that case.
            databaseBuilder.fallbackToDestructiveMigrationOnDowngrade(true)
            databaseBuilder.build()
        }
        3 -> {
            val dispatcher = Dispatchers.Default
            Preconditions.checkNotNullFromProvides(dispatcher)
            // SupervisorJob keeps one failing child coroutine from cancelling the scope or its
            // siblings. Work launched here runs on Dispatchers.Default, and nothing in this branch
            // ever cancels the scope.
            CoroutineScope(SupervisorJob().plus(dispatcher))
        }
        4 -> {
            // StoryPrefetchWorkerFactory receives this provider object itself, the one with id 4,
            // rather than the component.
            StoryPrefetchWorkerFactory(this)
        }
        5 -> {
            // StoryRepository gathers three Retrofit APIs (6, 17, 18), both Firebase instances
            // (16, 19), two DAOs from separate database fetches, the TTS cache (20) and analytics
            // (21).
            val interactionApi = component.provider6.get() as InteractionApi
            val audioApi = component.provider17.get() as AudioApi
            val favoritesApi = component.provider18.get() as FavoritesApi
            val firebaseAuth = component.provider16.get() as FirebaseAuth
            val firebaseFirestore = component.provider19.get() as FirebaseFirestore
            val database2 = component.provider2.get() as TalnetroDatabase
            val storyProgressDao = database2.storyProgressDao()
            Preconditions.checkNotNullFromProvides(storyProgressDao)
            val database3 = component.provider2.get() as TalnetroDatabase
            val storyCacheDao = database3.storyCacheDao()
            Preconditions.checkNotNullFromProvides(storyCacheDao)
            val ttsCache = component.provider20.get() as TtsCache
            val analytics = component.provider21.get() as Analytics
            StoryRepository(interactionApi, audioApi, favoritesApi, firebaseAuth, firebaseFirestore, storyProgressDao, storyCacheDao, ttsCache, analytics)
        }
        6 -> {
            // retrofit.create returns a dynamic proxy implementing the interface. Ids 17, 18, 25,
            // 32, 38, 40, 41, 43, 45 and 49 follow the same pattern for their own API interfaces,
            // all through the Retrofit from id 7.
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(InteractionApi::class.java)
        }
        7 -> {
            val okHttpClient = component.provider8.get() as OkHttpClient
            val json = component.provider13.get() as Json
            val baseUrl = component.provider0.get() as String
            // ApiClient.retrofit combines the OkHttp client, the Json instance from id 13 and the
            // base URL from id 0. Changing any of these affects every API interface built from id
            // 7.
            ApiClient.retrofit(okHttpClient, json, baseUrl)
        }
        8 -> {
            val authInterceptor = component.provider9.get() as AuthInterceptor
            val rateLimitInterceptor = component.provider11.get() as RateLimitInterceptor
            val tokenAuthenticator = component.provider12.get() as TokenAuthenticator
            // The client is assembled from the auth interceptor (9), the rate limit interceptor
            // (11) and the token authenticator (12). Building it therefore also builds the
            // Firebase auth chain behind id 12.
            ApiClient.okHttpClient(authInterceptor, rateLimitInterceptor, tokenAuthenticator)
        }
        9 -> {
            val tokenStore = component.provider10.get() as TokenStore
            val baseUrl = component.provider0.get() as String
            // AuthInterceptor pairs the token store with the base URL. Ids 12 and 24 also read the
            // token store through provider10.
            AuthInterceptor(tokenStore, baseUrl)
        }
        10 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            TokenStore(context)
        }
        11 -> {
            // RateLimitInterceptor takes no dependencies, and each run of this branch makes a new
            // one.
            RateLimitInterceptor()
        }
        12 -> {
            // TokenAuthenticator gets the token store, base URL, Json and an AuthTokenProvider.
            // That provider wraps AuthSource (15) over FirebaseAuth (16), so Firebase is reached
            // from inside the OkHttp setup.
            TokenAuthenticator(
                component.provider10.get() as TokenStore,
                component.provider0.get() as String,
                component.provider13.get() as Json,
                component.provider14.get() as AuthTokenProvider,
            )
        }
        13 -> {
            // Ids 7, 12, 24, 31, 37 and 44 all take their Json from this branch.
            ApiClient.json()
        }
        14 -> {
            val authSource = component.provider15.get() as AuthSource
            AuthTokenProvider(authSource)
        }
        15 -> {
            val firebaseAuth = component.provider16.get() as FirebaseAuth
            AuthSource(firebaseAuth)
        }
        16 -> {
            // getInstance returns the FirebaseAuth of the default FirebaseApp. It throws
            // IllegalStateException if that app has not been initialized when this branch first
            // runs.
            FirebaseAuth.getInstance()
        }
        17 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(AudioApi::class.java)
        }
        18 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(FavoritesApi::class.java)
        }
        19 -> {
            // Like id 16, this returns the default app's Firestore instance. Ids 5 and 26 read it.
            FirebaseFirestore.getInstance()
        }
        20 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            TtsCache(context)
        }
        21 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            Analytics(context)
        }
        22 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            // PreferencesDataStore is read by ids 24 and 35.
            PreferencesDataStore(context)
        }
        23 -> {
            // AppStateHolder and MessageBus (29) are built with no arguments.
            AppStateHolder()
        }
        24 -> {
            val authSource = component.provider15.get() as AuthSource
            // Among the repositories here, only AuthRepository receives the whole TalnetroDatabase
            // rather than individual DAOs. It also takes the Firestore sync from id 26 and the
            // preferences from id 22.
            val userApi = component.provider25.get() as UserApi
            val tokenStore = component.provider10.get() as TokenStore
            val json = component.provider13.get() as Json
            val database = component.provider2.get() as TalnetroDatabase
            val userPreferences = component.provider22.get() as PreferencesDataStore
            val firestoreSync = component.provider26.get() as FirestoreSync
            val analytics = component.provider21.get() as Analytics
            AuthRepository(authSource, userApi, tokenStore, json, database, userPreferences, firestoreSync, analytics)
        }
        25 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(UserApi::class.java)
        }
        26 -> {
            val authSource = component.provider15.get() as AuthSource
            val firebaseFirestore = component.provider19.get() as FirebaseFirestore
            // FirestoreSync pairs the AuthSource from id 15 with the Firestore instance from id
            // 19.
            FirestoreSync(authSource, firebaseFirestore)
        }
        27 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            // This returns a String read from resources. Ids 0 and 27 both yield a String, so
            // callers can tell them apart only by provider id.
            context.getString(R.string.default_web_client_id)
        }
        28 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            ConnectivityObserver(context)
        }
        29 -> {
            MessageBus()
        }
        30 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            LocaleStrings(context)
        }
        31 -> {
            val chatApi = component.provider32.get() as ChatApi
            val audioApi = component.provider17.get() as AudioApi
            val ttsCache = component.provider20.get() as TtsCache
            val okHttpClient = component.provider8.get() as OkHttpClient
            val json = component.provider13.get() as Json
            val baseUrl = component.provider0.get() as String
            // Besides the chat and audio APIs, SpeechRemoteSource takes the raw OkHttpClient, Json
            // and base URL directly.
            SpeechRemoteSource(chatApi, audioApi, ttsCache, okHttpClient, json, baseUrl)
        }
        32 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(ChatApi::class.java)
        }
        33 -> {
            val favoritesApi = component.provider18.get() as FavoritesApi
            val database = component.provider2.get() as TalnetroDatabase
            val favoriteDao = database.favoriteDao()
            Preconditions.checkNotNullFromProvides(favoriteDao)
            // FavoriteRepository joins the favorites API (18) with the favorite DAO from the
            // database.
            FavoriteRepository(favoritesApi, favoriteDao)
        }
        34 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            ChatRepository(context)
        }
        35 -> {
            val userPreferences = component.provider22.get() as PreferencesDataStore
            // TtsPreferences wraps the same PreferencesDataStore branch that AuthRepository uses.
            TtsPreferences(userPreferences)
        }
        36 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            SpeechEngine(context)
        }
        37 -> {
            val landmarkApi = component.provider38.get() as LandmarkApi
            val database = component.provider2.get() as TalnetroDatabase
            val landmarkDao = database.landmarkDao()
            Preconditions.checkNotNullFromProvides(landmarkDao)
            val favoritesApi = component.provider18.get() as FavoritesApi
            val database_2 = component.provider2.get() as TalnetroDatabase
            val favoriteDao = database_2.favoriteDao()
            Preconditions.checkNotNullFromProvides(favoriteDao)
            val json = component.provider13.get() as Json
            // LandmarkRepository takes both the landmark and favorite DAOs, each fetched from its
            // own provider2.get() call, along with the favorites API and Json.
            LandmarkRepository(landmarkApi, landmarkDao, favoritesApi, favoriteDao, json)
        }
        38 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(LandmarkApi::class.java)
        }
        39 -> {
            // The variable named storyApi holds the DictionaryApi from id 40. DictionaryRepository
            // also takes the writing API from id 41.
            val storyApi = component.provider40.get() as DictionaryApi
            val writingApi = component.provider41.get() as WritingApi
            val audioApi = component.provider17.get() as AudioApi
            val database = component.provider2.get() as TalnetroDatabase
            val signDao = database.signDao()
            Preconditions.checkNotNullFromProvides(signDao)
            val database_2 = component.provider2.get() as TalnetroDatabase
            val categoryDao = database_2.categoryDao()
            Preconditions.checkNotNullFromProvides(categoryDao)
            val ttsCache = component.provider20.get() as TtsCache
            DictionaryRepository(storyApi, writingApi, audioApi, signDao, categoryDao, ttsCache)
        }
        40 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(DictionaryApi::class.java)
        }
        41 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(WritingApi::class.java)
        }
        42 -> {
            val feedbackApi = component.provider43.get() as FeedbackApi
            FeedbackRepository(feedbackApi)
        }
        43 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(FeedbackApi::class.java)
        }
        44 -> {
            val scanApi = component.provider45.get() as ScanApi
            val audioApi = component.provider17.get() as AudioApi
            val database = component.provider2.get() as TalnetroDatabase
            val scanResultDao = database.scanResultDao()
            Preconditions.checkNotNullFromProvides(scanResultDao)
            val json = component.provider13.get() as Json
            val ttsCache = component.provider20.get() as TtsCache
            // The recognizer is handed over lazily, wrapping the provider unless it already is lazy.
            val recognizer = component.provider46
            @Suppress("UNCHECKED_CAST")
            val onDeviceScanner = DoubleCheck.lazy(Objects.requireNonNull(recognizer)) as dagger.Lazy<BrabetiaRecognizer>
            val analytics = component.provider21.get() as Analytics
            // ReadingRepository combines the scan API (45), the audio API, the scan result DAO,
            // Json, the TTS cache, the lazy recognizer and analytics.
            ReadingRepository(scanApi, audioApi, scanResultDao, json, ttsCache, onDeviceScanner, analytics)
        }
        45 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(ScanApi::class.java)
        }
        46 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            BrabetiaRecognizer(context)
        }
        47 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            // Every reader of "talnetro_prefs" shares this one file.
            context.getSharedPreferences("talnetro_prefs", Context.MODE_PRIVATE)
        }
        48 -> {
            // UpdateChecker pairs the application context with the VersionApi from id 49.
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
            val versionApi = component.provider49.get() as VersionApi
            UpdateChecker(context, versionApi)
        }
        49 -> {
            val retrofit = component.provider7.get() as Retrofit
            retrofit.create(VersionApi::class.java)
        }
        else -> throw AssertionError(providerId)
    }
}
