package com.talnetro.core.data.prefetch

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.TestServices
import com.google.common.util.concurrent.Futures
import com.google.firebase.FirebaseApp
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
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
        val direct = Executor { it.run() }
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, direct, Dispatchers.Default,
            WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() },
        )
        TestServices().use { services ->
            assertEquals(ListenableWorker.Result.success(), StoryPrefetchWorker(context, parameters, services.storyRepository).doWork())
        }

        // with the backend out of reach, the library and each story come from story_cache
        val url = System.getProperty("talnetro.api.url")
        System.setProperty("talnetro.api.url", "http://127.0.0.1:9/")
        val services = try { TestServices() } finally { System.setProperty("talnetro.api.url", url) }
        services.use {
            val library = it.storyRepository.loadStories().getOrThrow()
            assertEquals(3, library.size)
            assertEquals(2, it.storyRepository.getStory(library.last().id).getOrThrow().chapters.size)
            assertEquals(true, it.storyRepository.getStory("no-such-story").isFailure)
        }
    }
}
