/*
 * Hilt component for the application. It combines the injector for TalnetroApplication with the
 * app's own entry points and with Hilt's entry points for fragment context, activity-retained
 * components and service components, under the singleton component. It declares no members, so
 * everything it offers comes from the interfaces it extends.
 */
package com.talnetro.app;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.di.TalnetroApplicationEntryPoint;
import app.navigation.NavigationEntryPoint;

public abstract class TalnetroApplicationComponent implements TalnetroApplication.GeneratedInjector,
    TalnetroApplicationEntryPoint,
    NavigationEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
