package app.di;

/**
 * Holds one ServiceProvider reference, set only in the constructor.
 */
public final class ComponentHolder {
    public final ServiceProvider component;

    public ComponentHolder(ServiceProvider component) {
        this.component = component;
    }
}
