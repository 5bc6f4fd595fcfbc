package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder for one ViewModel component. Both setters must be called before build().
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentBuilderImpl(ApplicationComponent applicationComponent2, ActivityRetainedComponentImpl activityRetainedComponentImpl2) {
        this.applicationComponent = applicationComponent2;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl2;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle2) {
        // Null is rejected when the value is set, so a bad argument fails at the call site rather
        // than later in build().
        Objects.requireNonNull(savedStateHandle2);
        this.savedStateHandle = savedStateHandle2;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle2) {
        Objects.requireNonNull(viewModelLifecycle2);
        this.viewModelLifecycle = viewModelLifecycle2;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // build() fails if either value was never set. Only the SavedStateHandle reaches the
        // component; the lifecycle is checked but not passed on.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(this.applicationComponent, this.activityRetainedComponentImpl, this.savedStateHandle);
    }
}
