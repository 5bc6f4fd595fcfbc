package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import app.builders.ActivityComponentBuilderImpl;
import j7.c_2;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final ApplicationComponent app;
    public final c_2 lifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponent app) {
        this.app = app;
        // Wrapped once per instance, so every getActivityRetainedLifecycle call reads through this
        // same provider.
        this.lifecycleProvider = j7.a_2.a(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        ActivityRetainedComponentImpl self = this.self;
        ApplicationComponent app = this.app;
        // 20 is passed unchanged to ActivityComponentBuilderImpl, together with the app and this
        // component.
        return new ActivityComponentBuilderImpl(20, app, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
