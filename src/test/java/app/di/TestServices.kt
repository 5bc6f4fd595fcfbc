package app.di

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.api.*
import app.firebase.AuthSource
import app.firebase.FirestoreSync
import app.network.ApiClient
import app.network.TokenStore
import app.preferences.PreferencesDataStore
import app.repository.SpeechRemoteSource
import app.repository.StoryLocalSource
import app.repository.StoryRepository
import app.tts.TtsCache
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.talnetro.core.database.TalnetroDatabase
import okhttp3.OkHttpClient

/** Interim: the services as TalnetroServiceProvider builds them. */
class TestServices {
    val ctx = ApplicationProvider.getApplicationContext<Application>()
    val retrofit = TestApi.retrofit()
    val db = Room.databaseBuilder(ctx, TalnetroDatabase::class.java, "talnetro.db").build()
    val provider5 = StoryRepository(retrofit.create(InteractionApi::class.java), retrofit.create(AudioApi::class.java), retrofit.create(FavoritesApi::class.java),
        FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), db.storyProgressDao(), db.storyCacheDao(), TtsCache(ctx), Analytics(ctx))
    val provider24 = StoryLocalSource(AuthSource(FirebaseAuth.getInstance()), retrofit.create(UserApi::class.java), TokenStore(ctx), ApiClient.json(), db,
        PreferencesDataStore(ctx), FirestoreSync(AuthSource(FirebaseAuth.getInstance()), FirebaseFirestore.getInstance()), Analytics(ctx))
    val provider31 = SpeechRemoteSource(retrofit.create(ChatApi::class.java), retrofit.create(AudioApi::class.java), TtsCache(ctx), OkHttpClient(), ApiClient.json(), ApiClient.baseUrl())
}
