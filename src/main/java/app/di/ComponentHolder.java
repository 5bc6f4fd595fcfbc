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
public final class ComponentHolder implements WorkerAssistedFactory<StoryPrefetchWorker> {
    public final TalnetroServiceProvider component;

    public ComponentHolder(TalnetroServiceProvider component) {
        this.component = component;
    }

    @Override
    public StoryPrefetchWorker create(Context context, WorkerParameters parameters) {
        return new StoryPrefetchWorker(context, parameters, (StoryRepository) this.component.getComponent().provider5.get());
    }
}
