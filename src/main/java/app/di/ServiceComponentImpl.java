/*
 * Minimal service component that only keeps the application component it was built with and
 * exposes nothing else.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent {
    public final ApplicationComponent app;

    public ServiceComponentImpl(ApplicationComponent app) {
        this.app = app;
    }
}
