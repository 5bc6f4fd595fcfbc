package com.talnetro.core.data.prefetch

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.StoryRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * The daily story prefetch: fetches the library and every story in it, which the repository keeps
 * in story_cache for reading offline. Failures are retried later.
 */
@HiltWorker
class StoryPrefetchWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: StoryRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val stories = repository.loadStories().getOrElse { return Result.retry() }
        val failed = stories.count { repository.getStory(it.id).isFailure }
        return if (failed == 0) Result.success() else Result.retry()
    }
}
