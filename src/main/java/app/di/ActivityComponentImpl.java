package app.di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import E8.n_2;
import Q4.x_2;
import app.builders.FragmentComponentBuilderImpl;
import app.views.ViewComponentBuilderImpl;
import j7.b_2;

/**
 * Activity-scoped component. It passes its application and retained components to every child
 * builder it makes.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Always equals this. It lets builders receive this component as a plain field value.
     */
    public final ActivityComponentImpl self = this;
    public final ApplicationComponent app;
    public final ActivityRetainedComponentImpl activityModule;

    public ActivityComponentImpl(
            ApplicationComponent app,
            ActivityRetainedComponentImpl activityModule
    ) {
        this.app = app;
        this.activityModule = activityModule;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
        builder.app = this.app;
        builder.activityRetainedComponent = this.activityModule;
        builder.activityComponent = this.self;
        return builder;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new key map and a new ViewModelComponentBuilderImpl, and nothing is
        // cached between calls.
        Map keys = this.getViewModelKeys();
        ActivityRetainedComponentImpl module = this.activityModule;
        ApplicationComponent app = this.app;
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ViewModelComponentBuilderImpl(app, module));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        ActivityRetainedComponentImpl module = this.activityModule;
        ApplicationComponent app = this.app;
        return new ViewModelComponentBuilderImpl(app, module);
    }

    @Override
    public Map getViewModelKeys() {
        // Expected size 21 matches the 21 l() calls below, so adding or removing a key means
        // changing this number as well.
        x4.a_2.k(21, "expectedSize");
        n_2 builder = new n_2(21);

        // Each key is a class name paired with true, and it must match that class name exactly.
        builder.l("K6.q", true);
        builder.l("N6.y", true);
        builder.l("P6.j", true);
        builder.l("U6.e", true);
        builder.l("R6.l", true);
        builder.l("U6.n", true);
        builder.l("X6.c", true);
        builder.l("m6.p", true);
        builder.l("b7.d", true);
        builder.l("U6.u", true);
        builder.l("Z6.f", true);
        builder.l("R6.q", true);
        builder.l("m6.x", true);
        builder.l("b7.j", true);
        builder.l("b7.r", true);
        builder.l("e7.m", true);
        builder.l("R6.w", true);
        builder.l("g7.h", true);
        builder.l("g7.t", true);
        builder.l("V6.b", true);
        builder.l("R6.z", true);

        x_2 map = builder.c();
        return new b_2(map);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Each call returns a fresh builder that gets no component state.
        return new ViewComponentBuilderImpl();
    }
}
