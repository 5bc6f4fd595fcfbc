/*
 * Builds and holds the app-wide dependency graph. The constructor creates fifty providers, one for
 * each binding id from 0 through 49. Each is a TalnetroServiceProvider that carries its id and
 * this component, and each is wrapped so that it remembers the instance it builds. Other code gets
 * a dependency by reading one of these public fields and calling get(): HiltApplicationBase reads
 * a few at startup, and SwitchingProvider reads many to build ViewModels. contextModule carries
 * the application context, and the two builder methods start child components tied to this
 * instance.
 */
package app.di;

import com.google.common.collect.ImmutableSet;
import com.talnetro.app.TalnetroApplicationComponent;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Set;

/**
 * Application-scoped component. It holds one Provider per binding id, all created in the
 * constructor, and hands out builders for the child components.
 */
public final class ApplicationComponent extends TalnetroApplicationComponent {
    /**
     * Points back to this component and is passed to each child builder this component creates.
     */
    public final ApplicationComponent applicationComponent = this;

    /**
     * Holds the Application given by HiltApplicationBase's supplier. SwitchingProvider reads its
     * Context for IdentifyViewModel and ScanDetailViewModel.
     */
    public final ApplicationContextModule contextModule;

    public final Provider provider0;

    public final Provider provider2;

    /**
     * TalnetroApplication receives this as the lazy seedImporter, so its instance is built only on
     * first use.
     */
    public final Provider provider1;

    /**
     * Its value is cast to CoroutineScope. It becomes TalnetroApplication.appScope and is also
     * passed to ChatViewModel and StoryViewModel, so all of them share the one memoized scope.
     */
    public final Provider provider3;

    public final Provider provider10;

    public final Provider provider9;

    public final Provider provider11;

    public final Provider provider13;

    public final Provider provider16;

    public final Provider provider15;

    public final Provider provider14;

    public final Provider provider12;

    public final Provider provider8;

    public final Provider provider7;

    public final Provider provider6;

    public final Provider provider17;

    public final Provider provider18;

    public final Provider provider19;

    public final Provider provider20;

    public final Provider provider21;

    /**
     * SwitchingProvider casts its value to StoryRepository for HomeViewModel, StoriesViewModel and
     * StoryViewModel.
     */
    public final Provider provider5;

    /**
     * Its value is cast to PreferencesDataStore. It is read at startup and by LoadingViewModel and
     * ProfileViewModel.
     */
    public final Provider provider22;

    public final Provider storyPrefetchWorkerFactoryProvider;

    /**
     * Read once at startup as the AppStateHolder stored in prefetchScheduler.
     */
    public final Provider provider23;

    public final Provider provider25;

    public final Provider provider26;

    /**
     * SwitchingProvider casts its value to AuthRepository.
     */
    public final Provider provider24;

    public final Provider provider27;

    public final Provider provider28;

    /**
     * SwitchingProvider casts its value to MessageBus.
     */
    public final Provider provider29;

    /**
     * Its value is cast to LocaleStrings, the most shared dependency: most ViewModels built by
     * SwitchingProvider take it.
     */
    public final Provider provider30;

    public final Provider provider32;

    /**
     * SwitchingProvider casts its value to SpeechRemoteSource, used only by ChatViewModel.
     */
    public final Provider provider31;

    /**
     * SwitchingProvider casts its value to FavoriteRepository.
     */
    public final Provider provider33;

    /**
     * SwitchingProvider casts its value to ChatRepository.
     */
    public final Provider provider34;

    /**
     * SwitchingProvider casts its value to TtsPreferences.
     */
    public final Provider provider35;

    /**
     * SwitchingProvider casts its value to SpeechEngine.
     */
    public final Provider provider36;

    public final Provider provider38;

    /**
     * SwitchingProvider casts its value to LandmarkRepository.
     */
    public final Provider provider37;

    public final Provider provider40;

    public final Provider provider41;

    /**
     * SwitchingProvider casts its value to DictionaryRepository.
     */
    public final Provider provider39;

    public final Provider provider43;

    /**
     * SwitchingProvider casts its value to FeedbackRepository.
     */
    public final Provider provider42;

    public final Provider provider45;

    public final Provider provider46;

    /**
     * SwitchingProvider casts its value to ReadingRepository.
     */
    public final Provider provider44;

    /**
     * SwitchingProvider casts its value to SharedPreferences for StoryViewModel.
     */
    public final Provider provider47;

    public final Provider provider49;

    /**
     * SwitchingProvider casts its value to UpdateChecker for DictionaryViewModel.
     */
    public final Provider provider48;

    /**
     * The constructor only creates wrappers and calls no get(), so no dependency is built until
     * someone first asks for it. Each field's wrapper carries the id in its name; for example,
     * provider30 wraps id 30.
     */
    public ApplicationComponent(ApplicationContextModule applicationContextModule) {
        this.contextModule = applicationContextModule;
        // DoubleCheck keeps the result of the first get() and returns that same object on later
        // calls, so every reader of a field shares one instance.
        provider0 = DoubleCheck.provider(new TalnetroServiceProvider(this, 0));
        provider2 = DoubleCheck.provider(new TalnetroServiceProvider(this, 2));
        provider1 = DoubleCheck.provider(new TalnetroServiceProvider(this, 1));
        provider3 = DoubleCheck.provider(new TalnetroServiceProvider(this, 3));
        provider10 = DoubleCheck.provider(new TalnetroServiceProvider(this, 10));
        provider9 = DoubleCheck.provider(new TalnetroServiceProvider(this, 9));
        provider11 = DoubleCheck.provider(new TalnetroServiceProvider(this, 11));
        provider13 = DoubleCheck.provider(new TalnetroServiceProvider(this, 13));
        provider16 = DoubleCheck.provider(new TalnetroServiceProvider(this, 16));
        provider15 = DoubleCheck.provider(new TalnetroServiceProvider(this, 15));
        provider14 = DoubleCheck.provider(new TalnetroServiceProvider(this, 14));
        provider12 = DoubleCheck.provider(new TalnetroServiceProvider(this, 12));
        provider8 = DoubleCheck.provider(new TalnetroServiceProvider(this, 8));
        provider7 = DoubleCheck.provider(new TalnetroServiceProvider(this, 7));
        provider6 = DoubleCheck.provider(new TalnetroServiceProvider(this, 6));
        provider17 = DoubleCheck.provider(new TalnetroServiceProvider(this, 17));
        provider18 = DoubleCheck.provider(new TalnetroServiceProvider(this, 18));
        provider19 = DoubleCheck.provider(new TalnetroServiceProvider(this, 19));
        provider20 = DoubleCheck.provider(new TalnetroServiceProvider(this, 20));
        provider21 = DoubleCheck.provider(new TalnetroServiceProvider(this, 21));
        provider5 = DoubleCheck.provider(new TalnetroServiceProvider(this, 5));
        provider22 = DoubleCheck.provider(new TalnetroServiceProvider(this, 22));
        // Id 4 is the one binding not held in a DoubleCheck. It is wrapped in a SingleCheck and
        // exposed as storyPrefetchWorkerFactoryProvider, which HiltApplicationBase registers as the only worker
        // factory entry.
        TalnetroServiceProvider switchingProvider = new TalnetroServiceProvider(this, 4);
        storyPrefetchWorkerFactoryProvider = SingleCheck.provider(switchingProvider);
        provider23 = DoubleCheck.provider(new TalnetroServiceProvider(this, 23));
        provider25 = DoubleCheck.provider(new TalnetroServiceProvider(this, 25));
        provider26 = DoubleCheck.provider(new TalnetroServiceProvider(this, 26));
        provider24 = DoubleCheck.provider(new TalnetroServiceProvider(this, 24));
        provider27 = DoubleCheck.provider(new TalnetroServiceProvider(this, 27));
        provider28 = DoubleCheck.provider(new TalnetroServiceProvider(this, 28));
        provider29 = DoubleCheck.provider(new TalnetroServiceProvider(this, 29));
        provider30 = DoubleCheck.provider(new TalnetroServiceProvider(this, 30));
        provider32 = DoubleCheck.provider(new TalnetroServiceProvider(this, 32));
        provider31 = DoubleCheck.provider(new TalnetroServiceProvider(this, 31));
        provider33 = DoubleCheck.provider(new TalnetroServiceProvider(this, 33));
        provider34 = DoubleCheck.provider(new TalnetroServiceProvider(this, 34));
        provider35 = DoubleCheck.provider(new TalnetroServiceProvider(this, 35));
        provider36 = DoubleCheck.provider(new TalnetroServiceProvider(this, 36));
        provider38 = DoubleCheck.provider(new TalnetroServiceProvider(this, 38));
        provider37 = DoubleCheck.provider(new TalnetroServiceProvider(this, 37));
        provider40 = DoubleCheck.provider(new TalnetroServiceProvider(this, 40));
        provider41 = DoubleCheck.provider(new TalnetroServiceProvider(this, 41));
        provider39 = DoubleCheck.provider(new TalnetroServiceProvider(this, 39));
        provider43 = DoubleCheck.provider(new TalnetroServiceProvider(this, 43));
        provider42 = DoubleCheck.provider(new TalnetroServiceProvider(this, 42));
        provider45 = DoubleCheck.provider(new TalnetroServiceProvider(this, 45));
        provider46 = DoubleCheck.provider(new TalnetroServiceProvider(this, 46));
        provider44 = DoubleCheck.provider(new TalnetroServiceProvider(this, 44));
        provider47 = DoubleCheck.provider(new TalnetroServiceProvider(this, 47));
        provider49 = DoubleCheck.provider(new TalnetroServiceProvider(this, 49));
        provider48 = DoubleCheck.provider(new TalnetroServiceProvider(this, 48));
    }

    /**
     * Returns an empty immutable set, so this component reports no entries for this setting.
     */
    @Override
    public final Set getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder bound to this component.
        return new ActivityRetainedComponentBuilderImpl(this.applicationComponent);
    }

    /**
     * Like retainedComponentBuilder, each call returns a new builder tied to this component.
     */
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl(this.applicationComponent);
    }

}
