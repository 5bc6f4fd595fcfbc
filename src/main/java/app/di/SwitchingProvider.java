/*
 * Builds ViewModels on demand: get() switches on a fixed id from 0 to 20 and builds one ViewModel
 * class. Shared dependencies come from ApplicationComponent's memoized providers. Classes that
 * need per-screen state also get the SavedStateHandle of the owning ViewModelComponentImpl.
 * ViewModelComponentImpl creates one instance for each id, and the ids here must match that list
 * case by case. This provider keeps nothing, so each get() returns a new ViewModel built around
 * the same shared repositories and services.
 */
package app.di;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import app.alphabet.ConverterViewModel;
import app.alphabet.BrowseViewModel;
import app.alphabet.LessonViewModel;
import app.alphabet.SignViewModel;
import app.repository.StoryRepository;
import app.chat.ChatRepository;
import app.chat.ChatViewModel;
import app.dictionary.DictionaryViewModel;
import app.feedback.FeedbackViewModel;
import app.home.HomeViewModel;
import app.identify.ExploreViewModel;
import app.identify.LandmarkDetailViewModel;
import app.identify.IdentifyViewModel;
import app.loading.HieroglyphsHubViewModel;
import app.loading.LoadingViewModel;
import app.profile.ProfileViewModel;
import app.repository.FavoriteRepository;
import app.repository.FeedbackRepository;
import app.repository.LandmarkRepository;
import app.repository.TtsPreferences;
import app.repository.ReadingRepository;
import app.repository.SpeechRemoteSource;
import app.repository.AuthRepository;
import app.repository.DictionaryRepository;
import app.scan.ScanDetailViewModel;
import app.scan.ScanResultViewModel;
import app.scan.ScanHistoryViewModel;
import app.preferences.PreferencesDataStore;
import app.speech.SpeechEngine;
import app.stories.ui.StoriesViewModel;
import app.stories.ui.StoryViewModel;
import app.transliteration.LocaleStrings;
import app.transliteration.MessageBus;
import app.update.UpdateChecker;
import auth.AuthViewModel;
import com.talnetro.landmark.DashboardViewModel;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Keeps no state beyond its three final fields, so calling get() repeatedly has no side effects
 * here.
 */
public final class SwitchingProvider implements Provider<Object> {
    public final ApplicationComponent applicationComponent;

    /**
     * Read only for its savedStateHandle, by cases 1, 4, 5, 9, 11, 13, 16, 17 and 18.
     */
    public final ViewModelComponentImpl viewModelComponent;

    /**
     * Decides which case get() runs. ViewModelComponentImpl assigns 0 through 20, one id per
     * ViewModel.
     */
    public final int id;

    public SwitchingProvider(ApplicationComponent applicationComponent, ViewModelComponentImpl viewModelComponent, int id) {
        this.applicationComponent = applicationComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return new AuthViewModel((AuthRepository) this.applicationComponent.provider24.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 1:
                // This is the widest constructor here: nine dependencies, including the app-wide
                // CoroutineScope from provider3 and this component's SavedStateHandle.
                return new ChatViewModel((SpeechRemoteSource) this.applicationComponent.provider31.get(), (FavoriteRepository) this.applicationComponent.provider33.get(), (ChatRepository) this.applicationComponent.provider34.get(), (TtsPreferences) this.applicationComponent.provider35.get(), (SpeechEngine) this.applicationComponent.provider36.get(), (MessageBus) this.applicationComponent.provider29.get(), (LocaleStrings) this.applicationComponent.provider30.get(), (CoroutineScope) this.applicationComponent.provider3.get(), this.viewModelComponent.savedStateHandle);
            case 2:
                return new DashboardViewModel((FavoriteRepository) this.applicationComponent.provider33.get(), (AuthRepository) this.applicationComponent.provider24.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 3:
                // The Context is the Application held by contextModule, not one belonging to an
                // Activity.
                return new IdentifyViewModel((LandmarkRepository) this.applicationComponent.provider37.get(), (FavoriteRepository) this.applicationComponent.provider33.get(), (LocaleStrings) this.applicationComponent.provider30.get(), ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule));
            case 4: {
                // Dependencies are fetched into locals in this order and then passed in a
                // different order. Reordering these lines changes only which shared instance is
                // created first, because each provider returns the same object on later calls.
                DictionaryRepository dictionaryRepository = (DictionaryRepository) this.applicationComponent.provider39.get();
                FavoriteRepository favoriteRepository = (FavoriteRepository) this.applicationComponent.provider33.get();
                TtsPreferences ttsPreferences = (TtsPreferences) this.applicationComponent.provider35.get();
                MessageBus messageBus = (MessageBus) this.applicationComponent.provider29.get();
                SpeechEngine speechEngine = (SpeechEngine) this.applicationComponent.provider36.get();
                LocaleStrings localeStrings = (LocaleStrings) this.applicationComponent.provider30.get();
                // Takes the same seven dependencies as SignViewModel in case 16, in the same
                // argument order.
                return new BrowseViewModel(this.viewModelComponent.savedStateHandle, localeStrings, messageBus, speechEngine, dictionaryRepository, ttsPreferences, favoriteRepository);
            }
            case 5: {
                LandmarkRepository landmarkRepository = (LandmarkRepository) this.applicationComponent.provider37.get();
                LocaleStrings localeStrings = (LocaleStrings) this.applicationComponent.provider30.get();
                // Uses the same three inputs as LandmarkDetailViewModel in case 9.
                return new ExploreViewModel(this.viewModelComponent.savedStateHandle, localeStrings, landmarkRepository);
            }
            case 6:
                // Needs only the feedback repository and locale strings, with no saved state.
                return new FeedbackViewModel((FeedbackRepository) this.applicationComponent.provider42.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 7:
                // Shares ReadingRepository and DictionaryRepository with other ViewModels through
                // the memoized providers.
                return new HieroglyphsHubViewModel((ReadingRepository) this.applicationComponent.provider44.get(), (DictionaryRepository) this.applicationComponent.provider39.get());
            case 8:
                // The only input is ReadingRepository, which makes this the smallest constructor
                // next to cases 12, 19 and 20.
                return new ScanHistoryViewModel((ReadingRepository) this.applicationComponent.provider44.get());
            case 9: {
                SavedStateHandle savedStateHandle = this.viewModelComponent.savedStateHandle;
                LandmarkRepository landmarkRepository = (LandmarkRepository) this.applicationComponent.provider37.get();
                LocaleStrings localeStrings = (LocaleStrings) this.applicationComponent.provider30.get();
                return new LandmarkDetailViewModel(savedStateHandle, localeStrings, landmarkRepository);
            }
            case 10:
                // Draws from four separate repositories, including StoryRepository from provider5.
                return new HomeViewModel((AuthRepository) this.applicationComponent.provider24.get(), (ReadingRepository) this.applicationComponent.provider44.get(), (StoryRepository) this.applicationComponent.provider5.get(), (FavoriteRepository) this.applicationComponent.provider33.get());
            case 11:
                // The SavedStateHandle comes first, followed by the shared dictionary, messaging,
                // speech, TTS and locale dependencies.
                return new LessonViewModel(this.viewModelComponent.savedStateHandle, (DictionaryRepository) this.applicationComponent.provider39.get(), (MessageBus) this.applicationComponent.provider29.get(), (SpeechEngine) this.applicationComponent.provider36.get(), (TtsPreferences) this.applicationComponent.provider35.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 12:
                // The store is the same PreferencesDataStore instance TalnetroApplication got at
                // startup, because provider22 is memoized.
                return new LoadingViewModel((PreferencesDataStore) this.applicationComponent.provider22.get());
            case 13:
                // Combines this screen's SavedStateHandle with the shared reading, speech and
                // locale dependencies.
                return new ScanResultViewModel(this.viewModelComponent.savedStateHandle, (ReadingRepository) this.applicationComponent.provider44.get(), (SpeechEngine) this.applicationComponent.provider36.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 14:
                // Like case 3, takes the application Context from contextModule.
                return new ScanDetailViewModel((ReadingRepository) this.applicationComponent.provider44.get(), (FavoriteRepository) this.applicationComponent.provider33.get(), (SpeechEngine) this.applicationComponent.provider36.get(), (LocaleStrings) this.applicationComponent.provider30.get(), ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule));
            case 15:
                // Reads the same PreferencesDataStore as case 12, next to the auth and favorites
                // repositories.
                return new ProfileViewModel((AuthRepository) this.applicationComponent.provider24.get(), (FavoriteRepository) this.applicationComponent.provider33.get(), (PreferencesDataStore) this.applicationComponent.provider22.get(), (LocaleStrings) this.applicationComponent.provider30.get());
            case 16: {
                // Fetches the same seven dependencies as case 4, so the two ViewModels share every
                // repository instance.
                SavedStateHandle savedStateHandle = this.viewModelComponent.savedStateHandle;
                DictionaryRepository dictionaryRepository = (DictionaryRepository) this.applicationComponent.provider39.get();
                FavoriteRepository favoriteRepository = (FavoriteRepository) this.applicationComponent.provider33.get();
                TtsPreferences ttsPreferences = (TtsPreferences) this.applicationComponent.provider35.get();
                MessageBus messageBus = (MessageBus) this.applicationComponent.provider29.get();
                SpeechEngine speechEngine = (SpeechEngine) this.applicationComponent.provider36.get();
                LocaleStrings localeStrings = (LocaleStrings) this.applicationComponent.provider30.get();
                return new SignViewModel(savedStateHandle, localeStrings, messageBus, speechEngine, dictionaryRepository, ttsPreferences, favoriteRepository);
            }
            case 17:
                // The SavedStateHandle is the last argument here, after both repositories.
                return new StoriesViewModel((StoryRepository) this.applicationComponent.provider5.get(), (FavoriteRepository) this.applicationComponent.provider33.get(), this.viewModelComponent.savedStateHandle);
            case 18:
                // Shares the app-wide CoroutineScope with ChatViewModel and also takes
                // SharedPreferences from provider47.
                return new StoryViewModel((StoryRepository) this.applicationComponent.provider5.get(), (MessageBus) this.applicationComponent.provider29.get(), (SpeechEngine) this.applicationComponent.provider36.get(), (LocaleStrings) this.applicationComponent.provider30.get(), (CoroutineScope) this.applicationComponent.provider3.get(), (SharedPreferences) this.applicationComponent.provider47.get(), this.viewModelComponent.savedStateHandle);
            case 19:
                // UpdateChecker from provider48 is the only input.
                return new DictionaryViewModel((UpdateChecker) this.applicationComponent.provider48.get());
            case 20:
                // DictionaryRepository from provider39 is the only input.
                return new ConverterViewModel((DictionaryRepository) this.applicationComponent.provider39.get());
            default:
                // Any id outside 0 to 20 ends here, and the error's message is the id itself, such
                // as 21.
                throw new AssertionError(this.id);
        }
    }
}
