/*
 * Implements the fragment component. It delegates its view-model factory to the owning activity
 * component and makes a new view-with-fragment builder on each request.
 */
package app.di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(
            ApplicationComponent app,
            ActivityRetainedComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent
    ) {
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments therefore get the same view-model keys as their activity.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // No parent is set on this builder.
        return new ViewWithFragmentComponentBuilderImpl();
    }
}
