package app.di;

import app.binding.IndexedBuilder;
import app.collect.FrozenCollection;
import app.collect.FrozenSet;
import app.compose.lambda.NumberHelper;
import app.inject.CachingSource;
import app.inject.InstanceSource;
import app.service.ServiceComponentBuilderImpl;

import com.talnetro.app.TalnetroApplicationComponent;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

/**
 * Application-scoped component. It holds one InstanceSource per binding id, all created in the
 * constructor, and hands out builders for the child components.
 */
public final class ApplicationComponent extends TalnetroApplicationComponent {
    /**
     * This points to the same object as this. The builders below receive the component through
     * this field.
     */
    public final ApplicationComponent applicationComponent = this;

    public final ApplicationContextModule contextModule;

    public final InstanceSource provider0;

    public final InstanceSource provider2;

    public final InstanceSource provider1;

    public final InstanceSource provider3;

    public final InstanceSource provider10;

    public final InstanceSource provider9;

    public final InstanceSource provider11;

    public final InstanceSource provider13;

    public final InstanceSource provider16;

    public final InstanceSource provider15;

    public final InstanceSource provider14;

    public final InstanceSource provider12;

    public final InstanceSource provider8;

    public final InstanceSource provider7;

    public final InstanceSource provider6;

    public final InstanceSource provider17;

    public final InstanceSource provider18;

    public final InstanceSource provider19;

    public final InstanceSource provider20;

    public final InstanceSource provider21;

    public final InstanceSource provider5;

    public final InstanceSource provider22;

    public final InstanceSource delegatedProvider;

    public final InstanceSource provider23;

    public final InstanceSource provider25;

    public final InstanceSource provider26;

    public final InstanceSource provider24;

    public final InstanceSource provider27;

    public final InstanceSource provider28;

    public final InstanceSource provider29;

    public final InstanceSource provider30;

    public final InstanceSource provider32;

    public final InstanceSource provider31;

    public final InstanceSource provider33;

    public final InstanceSource provider34;

    public final InstanceSource provider35;

    public final InstanceSource provider36;

    public final InstanceSource provider38;

    public final InstanceSource provider37;

    public final InstanceSource provider40;

    public final InstanceSource provider41;

    public final InstanceSource provider39;

    public final InstanceSource provider43;

    public final InstanceSource provider42;

    public final InstanceSource provider45;

    public final InstanceSource provider46;

    public final InstanceSource provider44;

    public final InstanceSource provider47;

    public final InstanceSource provider49;

    public final InstanceSource provider48;

    /**
     * Fields are assigned in the order written, which is not id order. No get() is called here, so
     * the constructor builds no binding instance itself.
     */
    public ApplicationComponent(ApplicationContextModule applicationContextModule) {
        this.contextModule = applicationContextModule;
        provider0 = NumberHelper.providerFor(this, 0);
        provider2 = NumberHelper.providerFor(this, 2);
        provider1 = NumberHelper.providerFor(this, 1);
        provider3 = NumberHelper.providerFor(this, 3);
        provider10 = NumberHelper.providerFor(this, 10);
        provider9 = NumberHelper.providerFor(this, 9);
        provider11 = NumberHelper.providerFor(this, 11);
        provider13 = NumberHelper.providerFor(this, 13);
        provider16 = NumberHelper.providerFor(this, 16);
        provider15 = NumberHelper.providerFor(this, 15);
        provider14 = NumberHelper.providerFor(this, 14);
        provider12 = NumberHelper.providerFor(this, 12);
        provider8 = NumberHelper.providerFor(this, 8);
        provider7 = NumberHelper.providerFor(this, 7);
        provider6 = NumberHelper.providerFor(this, 6);
        provider17 = NumberHelper.providerFor(this, 17);
        provider18 = NumberHelper.providerFor(this, 18);
        provider19 = NumberHelper.providerFor(this, 19);
        provider20 = NumberHelper.providerFor(this, 20);
        provider21 = NumberHelper.providerFor(this, 21);
        provider5 = NumberHelper.providerFor(this, 5);
        provider22 = NumberHelper.providerFor(this, 22);
        // Id 4 is the one binding not made by NumberHelper. It is wrapped in a CachingSource and
        // exposed as delegatedProvider, which HiltApplicationBase registers as the only worker
        // factory entry.
        SingletonSwitchingProvider switchingProvider = new SingletonSwitchingProvider(this, 4);
        CachingSource cachingSource = new CachingSource();
        // Both fields are set before the CachingSource is stored in delegatedProvider, so the
        // field never holds a source with its fields unset.
        cachingSource.instance = CachingSource.UNINITIALIZED;
        cachingSource.source = switchingProvider;
        delegatedProvider = cachingSource;
        provider23 = NumberHelper.providerFor(this, 23);
        provider25 = NumberHelper.providerFor(this, 25);
        provider26 = NumberHelper.providerFor(this, 26);
        provider24 = NumberHelper.providerFor(this, 24);
        provider27 = NumberHelper.providerFor(this, 27);
        provider28 = NumberHelper.providerFor(this, 28);
        provider29 = NumberHelper.providerFor(this, 29);
        provider30 = NumberHelper.providerFor(this, 30);
        provider32 = NumberHelper.providerFor(this, 32);
        provider31 = NumberHelper.providerFor(this, 31);
        provider33 = NumberHelper.providerFor(this, 33);
        provider34 = NumberHelper.providerFor(this, 34);
        provider35 = NumberHelper.providerFor(this, 35);
        provider36 = NumberHelper.providerFor(this, 36);
        provider38 = NumberHelper.providerFor(this, 38);
        provider37 = NumberHelper.providerFor(this, 37);
        provider40 = NumberHelper.providerFor(this, 40);
        provider41 = NumberHelper.providerFor(this, 41);
        provider39 = NumberHelper.providerFor(this, 39);
        provider43 = NumberHelper.providerFor(this, 43);
        provider42 = NumberHelper.providerFor(this, 42);
        provider45 = NumberHelper.providerFor(this, 45);
        provider46 = NumberHelper.providerFor(this, 46);
        provider44 = NumberHelper.providerFor(this, 44);
        provider47 = NumberHelper.providerFor(this, 47);
        provider49 = NumberHelper.providerFor(this, 49);
        provider48 = NumberHelper.providerFor(this, 48);
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        int flags = FrozenCollection.FLAGS;
        return FrozenSet.EMPTY;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder bound to this component. The index 18 is passed through
        // unchanged.
        return new IndexedBuilder(this.applicationComponent, 18);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new service builder. No builder state is shared between calls.
        return new ServiceComponentBuilderImpl(this.applicationComponent);
    }

}
