package app.di;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * Component for one ViewModel scope. It owns the SavedStateHandle and one SwitchingProvider per
 * ViewModel, with ids 0 to 20.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final SavedStateHandle savedStateHandle;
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
     * The activity-retained component is accepted but not stored. Providers read savedStateHandle
     * from this component only when get() runs.
     */
    public ViewModelComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
        this.savedStateHandle = savedStateHandleParam;
        // Each id must equal its case number in SwitchingProvider.get(). Swapping two ids hands
        // out the wrong ViewModel type under a field's name.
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
        ImmutableMap.Builder<String, Object> returnValuePairs = ImmutableMap.builderWithExpectedSize(21);
        // Keys are used exactly as written and must all be distinct. Each one must keep pairing
        // with its matching provider field.
        returnValuePairs.put("auth.AuthViewModel", this.authViewModelProvider);
        returnValuePairs.put("app.chat.ChatViewModel", this.chatViewModelProvider);
        returnValuePairs.put("com.talnetro.landmark.DashboardViewModel", this.dashboardViewModelProvider);
        returnValuePairs.put("app.identify.IdentifyViewModel", this.identifyViewModelProvider);
        returnValuePairs.put("app.alphabet.BrowseViewModel", this.browseViewModelProvider);
        returnValuePairs.put("app.identify.ExploreViewModel", this.exploreViewModelProvider);
        returnValuePairs.put("app.feedback.FeedbackViewModel", this.feedbackViewModelProvider);
        returnValuePairs.put("app.loading.HieroglyphsHubViewModel", this.hieroglyphsHubViewModelProvider);
        returnValuePairs.put("app.scan.ScanHistoryViewModel", this.scanHistoryViewModelProvider);
        returnValuePairs.put("app.identify.LandmarkDetailViewModel", this.landmarkDetailViewModelProvider);
        returnValuePairs.put("app.home.HomeViewModel", this.homeViewModelProvider);
        returnValuePairs.put("app.alphabet.LessonViewModel", this.lessonViewModelProvider);
        returnValuePairs.put("app.loading.LoadingViewModel", this.loadingViewModelProvider);
        returnValuePairs.put("app.scan.ScanResultViewModel", this.scanResultViewModelProvider);
        returnValuePairs.put("app.scan.ScanDetailViewModel", this.scanDetailViewModelProvider);
        returnValuePairs.put("app.profile.ProfileViewModel", this.profileViewModelProvider);
        returnValuePairs.put("app.alphabet.SignViewModel", this.signViewModelProvider);
        returnValuePairs.put("app.stories.ui.StoriesViewModel", this.storiesViewModelProvider);
        returnValuePairs.put("app.stories.ui.StoryViewModel", this.storyViewModelProvider);
        returnValuePairs.put("app.dictionary.DictionaryViewModel", this.dictionaryViewModelProvider);
        returnValuePairs.put("app.alphabet.ConverterViewModel", this.converterViewModelProvider);
        // A new map is built on every call, but its values are the same provider objects created
        // in the constructor.
        ImmutableMap<String, Object> map = returnValuePairs.buildOrThrow();
        return LazyClassKeyMap.of(map);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // No assisted-injection ViewModels are registered, so this is always the shared empty map.
        return ImmutableMap.of();
    }
}
