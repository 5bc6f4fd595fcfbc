/*
 * Creates the ViewModel scope: one SwitchingProvider for each ViewModel class, ids 0 through 20,
 * all sharing this component's SavedStateHandle. getHiltViewModelMap maps each class's fully
 * qualified name to its provider and wraps the result so it can be looked up by ViewModel class.
 * Calling get() on a provider builds a new ViewModel from the application component's shared
 * dependencies. The assisted map is always empty.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * One instance exists for each build() on ViewModelComponentBuilderImpl, and it is tied to a
 * single SavedStateHandle.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * Assigned first in the constructor and never changed; every provider with saved state reads
     * it.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * These are plain SwitchingProviders, not DoubleCheck ones, so each get() builds a new
     * ViewModel instead of returning a cached one.
     */
    public final SwitchingProvider authViewModelProvider;
    public final SwitchingProvider chatViewModelProvider;
    public final SwitchingProvider dashboardViewModelProvider;
    public final SwitchingProvider identifyViewModelProvider;
    public final SwitchingProvider browseViewModelProvider;
    public final SwitchingProvider exploreViewModelProvider;
    public final SwitchingProvider feedbackViewModelProvider;
    public final SwitchingProvider hieroglyphsHubViewModelProvider;
    public final SwitchingProvider scanHistoryViewModelProvider;
    public final SwitchingProvider landmarkDetailViewModelProvider;
    public final SwitchingProvider homeViewModelProvider;
    public final SwitchingProvider lessonViewModelProvider;
    public final SwitchingProvider loadingViewModelProvider;
    public final SwitchingProvider scanResultViewModelProvider;
    public final SwitchingProvider scanDetailViewModelProvider;
    public final SwitchingProvider profileViewModelProvider;
    public final SwitchingProvider signViewModelProvider;
    public final SwitchingProvider storiesViewModelProvider;
    public final SwitchingProvider storyViewModelProvider;
    public final SwitchingProvider dictionaryViewModelProvider;
    public final SwitchingProvider converterViewModelProvider;

    /**
     * Passes this to each provider before the constructor ends. That works because providers read
     * savedStateHandle only inside get(), and it is assigned before any provider is created.
     */
    public ViewModelComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
        this.savedStateHandle = savedStateHandleParam;
        // Each id here must match the SwitchingProvider case that builds the class the field
        // names. For example, id 0 builds AuthViewModel and id 20 builds ConverterViewModel.
        authViewModelProvider = new SwitchingProvider(applicationComponent, this, 0);
        chatViewModelProvider = new SwitchingProvider(applicationComponent, this, 1);
        dashboardViewModelProvider = new SwitchingProvider(applicationComponent, this, 2);
        identifyViewModelProvider = new SwitchingProvider(applicationComponent, this, 3);
        browseViewModelProvider = new SwitchingProvider(applicationComponent, this, 4);
        exploreViewModelProvider = new SwitchingProvider(applicationComponent, this, 5);
        feedbackViewModelProvider = new SwitchingProvider(applicationComponent, this, 6);
        hieroglyphsHubViewModelProvider = new SwitchingProvider(applicationComponent, this, 7);
        scanHistoryViewModelProvider = new SwitchingProvider(applicationComponent, this, 8);
        landmarkDetailViewModelProvider = new SwitchingProvider(applicationComponent, this, 9);
        homeViewModelProvider = new SwitchingProvider(applicationComponent, this, 10);
        lessonViewModelProvider = new SwitchingProvider(applicationComponent, this, 11);
        loadingViewModelProvider = new SwitchingProvider(applicationComponent, this, 12);
        scanResultViewModelProvider = new SwitchingProvider(applicationComponent, this, 13);
        scanDetailViewModelProvider = new SwitchingProvider(applicationComponent, this, 14);
        profileViewModelProvider = new SwitchingProvider(applicationComponent, this, 15);
        signViewModelProvider = new SwitchingProvider(applicationComponent, this, 16);
        storiesViewModelProvider = new SwitchingProvider(applicationComponent, this, 17);
        storyViewModelProvider = new SwitchingProvider(applicationComponent, this, 18);
        dictionaryViewModelProvider = new SwitchingProvider(applicationComponent, this, 19);
        converterViewModelProvider = new SwitchingProvider(applicationComponent, this, 20);
    }

    @Override
    public final Map getHiltViewModelMap() {
        // 21 is the number of put() calls below. When a ViewModel is added or removed, the
        // capacity and the puts must change together.
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builderWithExpectedSize(21);
        // Each key is the fully qualified name of the class its provider builds. For example,
        // auth.AuthViewModel maps to authViewModelProvider, id 0.
        builder.put("auth.AuthViewModel", this.authViewModelProvider);
        builder.put("app.chat.ChatViewModel", this.chatViewModelProvider);
        builder.put("com.talnetro.landmark.DashboardViewModel", this.dashboardViewModelProvider);
        builder.put("app.identify.IdentifyViewModel", this.identifyViewModelProvider);
        builder.put("app.alphabet.BrowseViewModel", this.browseViewModelProvider);
        builder.put("app.identify.ExploreViewModel", this.exploreViewModelProvider);
        builder.put("app.feedback.FeedbackViewModel", this.feedbackViewModelProvider);
        builder.put("app.loading.HieroglyphsHubViewModel", this.hieroglyphsHubViewModelProvider);
        builder.put("app.scan.ScanHistoryViewModel", this.scanHistoryViewModelProvider);
        builder.put("app.identify.LandmarkDetailViewModel", this.landmarkDetailViewModelProvider);
        builder.put("app.home.HomeViewModel", this.homeViewModelProvider);
        builder.put("app.alphabet.LessonViewModel", this.lessonViewModelProvider);
        builder.put("app.loading.LoadingViewModel", this.loadingViewModelProvider);
        builder.put("app.scan.ScanResultViewModel", this.scanResultViewModelProvider);
        builder.put("app.scan.ScanDetailViewModel", this.scanDetailViewModelProvider);
        builder.put("app.profile.ProfileViewModel", this.profileViewModelProvider);
        builder.put("app.alphabet.SignViewModel", this.signViewModelProvider);
        builder.put("app.stories.ui.StoriesViewModel", this.storiesViewModelProvider);
        builder.put("app.stories.ui.StoryViewModel", this.storyViewModelProvider);
        builder.put("app.dictionary.DictionaryViewModel", this.dictionaryViewModelProvider);
        builder.put("app.alphabet.ConverterViewModel", this.converterViewModelProvider);
        // buildOrThrow throws IllegalArgumentException if two put() calls use the same key, so
        // every key must appear only once.
        ImmutableMap<String, Object> map = builder.buildOrThrow();
        // LazyClassKeyMap looks up the string keys using the requested class's name.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        return ImmutableMap.of();
    }
}
