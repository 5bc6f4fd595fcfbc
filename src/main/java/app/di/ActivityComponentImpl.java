/*
 * Implements the activity-level component. It hands out builders for fragment, view and view-model
 * components and publishes the set of view-model class names. It keeps the application component
 * and retained component it was made with, and passes them to each fragment and view-model builder
 * so child components share those parents. Every call builds a new builder, and the factory method
 * pairs a freshly built key map with a new view-model builder.
 */
package app.di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Always this instance; fragmentComponentBuilder hands it to the builder as the activity
     * component.
     */
    public final ActivityComponentImpl self = this;
    public final ApplicationComponent app;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(
            ApplicationComponent app,
            ActivityRetainedComponentImpl activityRetainedComponent
    ) {
        this.app = app;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder whose three parent fields are set directly, carrying
        // this activity component and its two parents.
        FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
        builder.app = this.app;
        builder.activityRetainedComponent = this.activityRetainedComponent;
        builder.activityComponent = this.self;
        return builder;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is cached: each call rebuilds the key map and makes a new
        // ViewModelComponentBuilderImpl.
        Map keys = this.getViewModelKeys();
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        ApplicationComponent app = this.app;
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ViewModelComponentBuilderImpl(app, activityRetainedComponent));
    }

    /**
     * Same construction as in getHiltInternalFactoryFactory, without the key map.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        ApplicationComponent app = this.app;
        return new ViewModelComponentBuilderImpl(app, activityRetainedComponent);
    }

    @Override
    public Map getViewModelKeys() {
        // Expected size 21 matches the 21 put() calls below, so adding or removing a key means
        // changing this number as well.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(21);

        builder.put("auth.AuthViewModel", true);
        builder.put("app.chat.ChatViewModel", true);
        builder.put("com.talnetro.landmark.DashboardViewModel", true);
        builder.put("app.identify.IdentifyViewModel", true);
        builder.put("app.alphabet.BrowseViewModel", true);
        builder.put("app.identify.ExploreViewModel", true);
        builder.put("app.feedback.FeedbackViewModel", true);
        builder.put("app.loading.HieroglyphsHubViewModel", true);
        builder.put("app.scan.ScanHistoryViewModel", true);
        builder.put("app.identify.LandmarkDetailViewModel", true);
        builder.put("app.home.HomeViewModel", true);
        builder.put("app.alphabet.LessonViewModel", true);
        builder.put("app.loading.LoadingViewModel", true);
        builder.put("app.scan.ScanResultViewModel", true);
        builder.put("app.scan.ScanDetailViewModel", true);
        builder.put("app.profile.ProfileViewModel", true);
        builder.put("app.alphabet.SignViewModel", true);
        builder.put("app.stories.ui.StoriesViewModel", true);
        builder.put("app.stories.ui.StoryViewModel", true);
        builder.put("app.dictionary.DictionaryViewModel", true);
        builder.put("app.alphabet.ConverterViewModel", true);

        // buildOrThrow throws if a key is put twice, so each class name must appear only once
        // above.
        ImmutableMap<String, Boolean> map = builder.buildOrThrow();
        // All values are true; the class-name strings are what LazyClassKeyMap.of receives as
        // keys.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Unlike the fragment builder, this builder is given no parents here.
        return new ViewComponentBuilderImpl();
    }
}
