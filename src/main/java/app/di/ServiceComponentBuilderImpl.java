/*
 * Collects the service that a service component is created for, then builds that component on the
 * application component.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builder for one service component. The service must be set before build().
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public Service service;
    public final ApplicationComponent applicationComponent;

    public ServiceComponentBuilderImpl(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        // A null service throws NullPointerException here, so the check in build only fails when
        // service() was never called.
        Objects.requireNonNull(service);
        this.service = service;
        return this;
    }

    @Override
    public final ServiceComponent build() {
        // The service is required but not handed on. The component is made from the application
        // component alone.
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceComponentImpl(this.applicationComponent);
    }
}
