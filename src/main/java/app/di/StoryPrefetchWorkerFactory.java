package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import app.repository.StoryRepository;

import com.talnetro.core.data.prefetch.StoryPrefetchWorker;

/**
 * The assisted factory of StoryPrefetchWorker. Holds one TalnetroServiceProvider reference, set
 * only in the constructor, through which the worker's repository is provided.
 */
public final class StoryPrefetchWorkerFactory implements WorkerAssistedFactory<StoryPrefetchWorker> {
    public final TalnetroServiceProvider serviceProvider;

    public StoryPrefetchWorkerFactory(TalnetroServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public StoryPrefetchWorker create(Context context, WorkerParameters parameters) {
        return new StoryPrefetchWorker(context, parameters, (StoryRepository) this.serviceProvider.getComponent().provider5.get());
    }
}
