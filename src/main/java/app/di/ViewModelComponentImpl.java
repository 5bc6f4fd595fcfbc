package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.collect.FrozenMap;
import app.guard.Guards;
import app.inject.SourceMapView;
import app.mapping.MapBuilder;

import java.util.Map;

/**
 * Component for one ViewModel scope. It owns the SavedStateHandle and one SwitchingProvider per
 * ViewModel, with ids 0 to 20.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final SavedStateHandle savedStateHandle;
    public final SwitchingProvider authViewModelProvider;
    public final SwitchingProvider chatViewModelProvider;
    public final SwitchingProvider landmarkViewModelProvider;
    public final SwitchingProvider identifyViewModelProvider;
    public final SwitchingProvider browseViewModelProvider;
    public final SwitchingProvider exploreViewModelProvider;
    public final SwitchingProvider feedbackViewModelProvider;
    public final SwitchingProvider hieroglyphsHubViewModelProvider;
    public final SwitchingProvider scanViewModelProvider;
    public final SwitchingProvider identifyResultViewModelProvider;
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
    public final SwitchingProvider alphabetViewModelProvider;

    /**
     * The activity-retained component is accepted but not stored. Providers read savedStateHandle
     * from this component only when get() runs.
     */
    public ViewModelComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle2) {
        this.savedStateHandle = savedStateHandle2;
        // Each id must equal its case number in SwitchingProvider.get(). Swapping two ids hands
        // out the wrong ViewModel type under a field's name.
        authViewModelProvider = new SwitchingProvider(applicationComponent, this, 0);
        chatViewModelProvider = new SwitchingProvider(applicationComponent, this, 1);
        landmarkViewModelProvider = new SwitchingProvider(applicationComponent, this, 2);
        identifyViewModelProvider = new SwitchingProvider(applicationComponent, this, 3);
        browseViewModelProvider = new SwitchingProvider(applicationComponent, this, 4);
        exploreViewModelProvider = new SwitchingProvider(applicationComponent, this, 5);
        feedbackViewModelProvider = new SwitchingProvider(applicationComponent, this, 6);
        hieroglyphsHubViewModelProvider = new SwitchingProvider(applicationComponent, this, 7);
        scanViewModelProvider = new SwitchingProvider(applicationComponent, this, 8);
        identifyResultViewModelProvider = new SwitchingProvider(applicationComponent, this, 9);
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
        alphabetViewModelProvider = new SwitchingProvider(applicationComponent, this, 20);
    }

    @Override
    public final Map getHiltViewModelMap() {
        // 21 is the number of put() calls below. When a ViewModel is added or removed, this check,
        // the capacity and the puts must change together.
        Guards.checkNonNegative(21, "expectedSize");
        MapBuilder returnValuePairs = new MapBuilder(21);
        // Keys are used exactly as written and must all be distinct. Each one must keep pairing
        // with its matching provider field.
        returnValuePairs.put("K6.q", this.authViewModelProvider);
        returnValuePairs.put("N6.y", this.chatViewModelProvider);
        returnValuePairs.put("P6.j", this.landmarkViewModelProvider);
        returnValuePairs.put("U6.e", this.identifyViewModelProvider);
        returnValuePairs.put("R6.l", this.browseViewModelProvider);
        returnValuePairs.put("U6.n", this.exploreViewModelProvider);
        returnValuePairs.put("X6.c", this.feedbackViewModelProvider);
        returnValuePairs.put("m6.p", this.hieroglyphsHubViewModelProvider);
        returnValuePairs.put("b7.d", this.scanViewModelProvider);
        returnValuePairs.put("U6.u", this.identifyResultViewModelProvider);
        returnValuePairs.put("Z6.f", this.homeViewModelProvider);
        returnValuePairs.put("R6.q", this.lessonViewModelProvider);
        returnValuePairs.put("m6.x", this.loadingViewModelProvider);
        returnValuePairs.put("b7.j", this.scanResultViewModelProvider);
        returnValuePairs.put("b7.r", this.scanDetailViewModelProvider);
        returnValuePairs.put("e7.m", this.profileViewModelProvider);
        returnValuePairs.put("R6.w", this.signViewModelProvider);
        returnValuePairs.put("g7.h", this.storiesViewModelProvider);
        returnValuePairs.put("g7.t", this.storyViewModelProvider);
        returnValuePairs.put("V6.b", this.dictionaryViewModelProvider);
        returnValuePairs.put("R6.z", this.alphabetViewModelProvider);
        // A new map is built on every call, but its values are the same provider objects created
        // in the constructor.
        FrozenMap map = returnValuePairs.build();
        return new SourceMapView(map);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // No assisted-injection ViewModels are registered, so this is always the shared empty map.
        return FrozenMap.EMPTY;
    }
}
