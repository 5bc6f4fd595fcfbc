package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import j7.c_2;

/**
 * Supplies the retained lifecycle by delegating get() to Hilt's lifecycle module factory.
 */
public final class ActivityRetainedLifecycleProvider implements c_2 {
    @Override
    public Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
