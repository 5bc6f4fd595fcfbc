package app.di;

import app.collect.FrozenMap;
import app.concurrent.TaskScope;
import app.guard.Guards;
import app.inject.InstanceSource;
import app.inject.MemoizedSource;
import app.preferences.PreferencesDataStore;
import app.startup.AppInitializer;
import app.support.IndexedAction;
import app.work.AssistedWorkerFactory;

import android.app.Application;

import com.talnetro.app.TalnetroApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import java.util.Objects;

/**
 * Application base class. It fills TalnetroApplication's fields from the application component once,
 * before super.onCreate().
 */
public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new IndexedAction(this, 15));

    public boolean injected = false;

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes a repeated onCreate() skip injection. Existing fields are not replaced.
        if (!this.injected) {
            this.injected = true;
            TalnetroApplication_GeneratedInjector injector = (TalnetroApplication_GeneratedInjector) this.componentManager.generatedComponent();
            TalnetroApplication application = (TalnetroApplication) UnsafeCasts.unsafeCast(this);
            ApplicationComponent component = (ApplicationComponent) injector;
            InstanceSource provider1 = component.provider1;
            // provider1 is wrapped only if it is not already a MemoizedSource, so a wrapper is
            // never wrapped again. A null provider fails here.
            application.lazyDependency = provider1 instanceof MemoizedSource ? (MemoizedSource) provider1 : new MemoizedSource(Objects.requireNonNull(provider1));
            application.appScope = (TaskScope) component.provider3.get();
            // One key/value pair laid out as [key, value], which is why the count passed to
            // fromEntries is 1.
            Object[] entries = new Object[2];
            entries[0] = "com.talnetro.core.data.prefetch.StoryPrefetchWorker";
            // The value is stored in entries[1] inside the argument, so it is null-checked as it
            // is written.
            Guards.checkEntryNotNull("com.talnetro.core.data.prefetch.StoryPrefetchWorker", entries[1] = component.delegatedProvider);
            FrozenMap workerFactories = FrozenMap.fromEntries(1, entries, null);
            application.workerFactory = new AssistedWorkerFactory(workerFactories);
            application.sessionStore = (PreferencesDataStore) component.provider22.get();
            application.appInitializer = (AppInitializer) component.provider23.get();
        }
        // This runs after injection, so subclass code after its own super.onCreate() call sees
        // every field already set.
        super.onCreate();
    }
}
