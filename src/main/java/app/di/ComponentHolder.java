package app.di;

/**
 * Holds one TalnetroServiceProvider reference, set only in the constructor.
 */
public final class ComponentHolder {
    public final TalnetroServiceProvider component;

    public ComponentHolder(TalnetroServiceProvider component) {
        this.component = component;
    }
}
