/*
 * Injects MainActivity's fields and manages the retained component's saved-state holder over the
 * activity's life. The constructor schedules injection for when the activity gets its context.
 * onCreate then gives the holder its creation extras, and onDestroy clears it. The component
 * manager, made once per activity, supplies the component that both injection and the view model
 * factory rely on.
 */
package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.Analytics;
import app.connectivity.ConnectivityObserver;
import app.repository.AuthRepository;
import app.transliteration.MessageBus;

import com.talnetro.app.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base class. It fills MainActivity's fields from the activity component once, when the
 * activity gets its context, and makes the activity's view models through the component's factory.
 */
public abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;

    public final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    public boolean injected = false;

    public HiltActivityBase() {
        super();
        // Context listeners fire during super.onCreate, so the fields are set before any subclass
        // onCreate code that follows that call.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained component's SavedStateHandle is made from the activity's creation extras.
        savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
        // Extras are given only while the holder reports itself invalid. A holder that is already
        // valid keeps what it has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate never reached the assignment, so it is cleared only if
        // it was obtained.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    public void inject() {
        // A repeated call leaves the fields as they are.
        if (!this.injected) {
            // The flag is set before injecting, so a call made during injection returns at once.
            this.injected = true;
            // The casts assume the component is an ActivityComponentImpl and this activity is a
            // MainActivity. Otherwise a ClassCastException is thrown.
            MainActivityEntryPoint injector = (MainActivityEntryPoint) generatedComponent();
            MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(this);
            ApplicationComponent component = ((ActivityComponentImpl) injector).app;
            activity.webClientId = (String) component.provider27.get();
            activity.connectivityObserver = (ConnectivityObserver) component.provider28.get();
            activity.messageBus = (MessageBus) component.provider29.get();
            activity.analytics = (Analytics) component.provider21.get();
            activity.authRepository = (AuthRepository) component.provider24.get();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models are created through the component, and the
        // superclass factory makes the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
