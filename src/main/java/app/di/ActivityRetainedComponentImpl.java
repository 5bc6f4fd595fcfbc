/*
 * Implements the retained component: it keeps the application component, makes activity component
 * builders that carry both it and the app, and serves one shared retained lifecycle.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final ApplicationComponent app;
    public final Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponent app) {
        this.app = app;
        // DoubleCheck.provider memoizes the provider, so the lifecycle is created on the first get
        // and that same object is returned after that.
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        ActivityRetainedComponentImpl self = this.self;
        ApplicationComponent app = this.app;
        // The builder gets the app and this component.
        return new ActivityComponentBuilderImpl(app, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
