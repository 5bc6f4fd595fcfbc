/*
 * Collects a fragment and its three parent components, then makes a fragment component from the
 * parents.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder for one fragment component. ActivityComponentImpl sets the parent components; the fragment
 * must be set before build().
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    /**
     * These fields are not final and no constructor sets them, so build passes on whatever
     * ActivityComponentImpl assigned, or null if it assigned nothing.
     */
    public ApplicationComponent app;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    public Fragment fragment;

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        Objects.requireNonNull(fragment);
        this.fragment = fragment;
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Throws when fragment() was never called. The fragment is then dropped, since the new
        // component gets only the parents.
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentComponentImpl(this.app, this.activityRetainedComponent, this.activityComponent);
    }
}
