/*
 * Holds every argument for one ScreenContent.render call so the call can be replayed later as a
 * two-argument function. invoke receives the composer as the first argument and an Integer as the
 * second, which it unboxes but does not use. It then calls render with the stored values and the
 * flags derived from changed, and returns UnitResult.VALUE.
 */
package app.di;

import app.analytics.Analytics;
import app.function.NoArgFunction;
import app.function.TwoArgFunction;
import app.repository.AuthRepository;
import app.result.UnitResult;
import app.runtime.ComposeSupport;
import app.runtime.UiComposer;
import app.screens.ScreenContent;
import app.style.StyleOption;
import app.transliteration.MessageBus;

/**
 * All fields are final and set once, so every invoke renders with the same captured values.
 */
public final class ComposableContent implements TwoArgFunction {
    public final boolean showBorder;
    public final boolean showHeader;
    public final Analytics analytics;
    public final int changed;
    public final int flags;
    public final NoArgFunction onClick;
    public final StyleOption style;
    public final MessageBus state;
    public final String title;
    public final AuthRepository viewModel;

    /**
     * Stores the arguments without checking them, so a null passed here reaches render unchanged.
     */
    public ComposableContent(boolean showBorder, boolean showHeader, AuthRepository viewModel, String title, StyleOption style, MessageBus state, int flags, NoArgFunction onClick, Analytics analytics, int changed) {
        this.showBorder = showBorder;
        this.showHeader = showHeader;
        this.viewModel = viewModel;
        this.title = title;
        this.style = style;
        this.state = state;
        this.flags = flags;
        this.onClick = onClick;
        this.analytics = analytics;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a UiComposer.
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).intValue();
        // The Integer above is unboxed and dropped: a null there throws NullPointerException, and
        // its value never affects the flags. The flags come only from the captured changed with
        // bit 0 set, so changed 6 becomes 7 before mergeChangedFlags sees it.
        int $default = ComposeSupport.mergeChangedFlags(this.changed | 1);
        AuthRepository authRepository = this.viewModel;
        NoArgFunction function0 = this.onClick;
        Analytics analytics2 = this.analytics;
        ScreenContent.render(this.showBorder, this.showHeader, authRepository, this.title, this.style, this.state, this.flags, function0, analytics2, composer, $default);
        return UnitResult.VALUE;
    }
}
