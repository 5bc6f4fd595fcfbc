/*
 * Runs StoryPrefetchWorker once through the repository of a TestServices instance, then checks
 * offline reads. It builds a second StoryRepository whose three APIs all point at
 * TestApi.downUrl() and which reads the same database's story progress and story cache DAOs. So
 * its results can only come from what the worker stored. The worker is built and called directly,
 * with no WorkManager in between.
 */
package com.talnetro.core.data.prefetch

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.analytics.Analytics
import app.api.AudioApi
import app.api.FavoritesApi
import app.api.InteractionApi
import app.api.TestApi
import app.di.TestServices
import app.repository.StoryRepository
import app.tts.TtsCache
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class StoryPrefetchWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun prefetchCachesTheLibraryAndItsStoriesForReadingOffline() = runBlocking {
        // Runs each task at once on the calling thread, so the worker's executors do their work
        // inside runBlocking rather than on another thread.
        val direct = Executor { it.run() }
        // Built by hand so that doWork() can be called directly. It has a random id, empty input,
        // no tags, run attempt 1 and generation 0, with the direct executor for background and
        // task work.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, direct, Dispatchers.Default,
            WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                // Returning null is enough here, because the worker is constructed directly below
                // and never through this factory.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateVoidFuture() as ListenableFuture<Void> }, { _, _, _ -> Futures.immediateVoidFuture() as ListenableFuture<Void> },
        )
        // One services instance serves both the worker's repository and the database read below,
        // so the cache the worker fills is the one the offline repository reads.
        TestServices().let { services ->
            assertEquals(ListenableWorker.Result.success(), StoryPrefetchWorker(context, parameters, services.storyRepository).doWork())

            // with the backend out of reach, the library and each story come from story_cache
            val down = TestApi.downUrl()
            // Only the network APIs are unreachable. Auth, Firestore, TtsCache and Analytics are
            // the usual ones, so a failure here would point at the cache path.
            val offline = StoryRepository(
                TestApi.create<InteractionApi>(down), TestApi.create<AudioApi>(down), TestApi.create<FavoritesApi>(down),
                FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), services.database.storyProgressDao(), services.database.storyCacheDao(),
                TtsCache(context), Analytics(context),
            )
            val library = offline.loadStories().getOrThrow()
            // A library of three stories read back offline means the worker stored the list
            // itself, not only the stories.
            assertEquals(3, library.size)
            // The last story's two chapters show that its full content was cached, not just its
            // listing entry.
            assertEquals(2, offline.getStory(library.last().id).getOrThrow().chapters.size)
            // An id the worker never fetched has nothing in the cache, so the offline read must
            // fail rather than return an empty story.
            assertEquals(true, offline.getStory("no-such-story").isFailure)
        }
    }
}
