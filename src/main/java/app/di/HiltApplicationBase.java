/*
 * Builds the application component lazily through ApplicationComponentManager, using a supplier
 * that wraps this Application in an ApplicationContextModule. On the first onCreate, the component
 * is fetched and read directly. Some fields are read eagerly with get(), seedImporter is wrapped
 * as lazy, and a worker factory map is built. super.onCreate() runs only after this.
 */
package app.di;

import app.preferences.PreferencesDataStore;
import app.state.AppStateHolder;

import android.app.Application;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;
import com.talnetro.app.TalnetroApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Application base class. It fills TalnetroApplication's fields from the application component once,
 * before super.onCreate().
 */
public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * The supplier is called only when the manager first needs the component, so no
     * ApplicationComponent exists until generatedComponent() is first called.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new ApplicationComponent(new ApplicationContextModule(HiltApplicationBase.this));
        }
    });

    /**
     * Keeps the field assignments in onCreate to one run, even if onCreate is entered again.
     */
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
        if (!this.injected) {
            this.injected = true;
            // The same component object is used here as the injector and, two lines below, as
            // ApplicationComponent, so its provider fields can be read directly.
            TalnetroApplication.GeneratedInjector injector = (TalnetroApplication.GeneratedInjector) this.componentManager.generatedComponent();
            TalnetroApplication application = (TalnetroApplication) UnsafeCasts.unsafeCast(this);
            ApplicationComponent component = (ApplicationComponent) injector;
            Provider provider1 = component.provider1;
            // provider1 is wrapped only if it is not already a DoubleCheck, so a wrapper is never
            // wrapped again. A null provider fails here.
            application.seedImporter = DoubleCheck.lazy(provider1);
            // These get() calls build appScope, preferencesDataStore and prefetchScheduler during
            // startup, unlike seedImporter, which waits until first use.
            application.appScope = (CoroutineScope) component.provider3.get();
            // The worker class name is the key, as WorkManager stores it.
            ImmutableMap workerFactories = ImmutableMap.of("com.talnetro.core.data.prefetch.StoryPrefetchWorker", component.storyPrefetchWorkerFactoryProvider);
            // The map has a single entry, so the resulting factory knows one worker class, and its
            // provider is the SingleCheck one.
            application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
            application.preferencesDataStore = (PreferencesDataStore) component.provider22.get();
            application.prefetchScheduler = (AppStateHolder) component.provider23.get();
        }
        // Injection comes first, so a subclass onCreate that calls super before its own code finds
        // every field already set.
        super.onCreate();
    }
}
