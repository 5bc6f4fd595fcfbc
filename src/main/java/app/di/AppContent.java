package app.di;

import O7.A_2;
import app.chat.ui.ChatComposable;
import app.navigation.NavigationState;
import app.theme.ColorTokens;
import app.transliteration.ScanRequest;
import app.compose.lambda.h3_2;
import c8.e_2;
import i0.Y;
import i0.p_2;
import q0.j_2;
import r2.z_2;

/**
 * Two-argument composable body. arg1 is the composer and arg2 an int of flags.
 */
public final class AppContent implements e_2 {
    public final boolean showSplash;
    public final boolean useDynamicColor;
    public final z_2 navigator;
    public final Y themeState;
    public final NavigationState viewState;
    public final String route;
    public final ScanRequest scanner;
    public final Y prefs;
    public final Y session;

    public AppContent(
            boolean showSplash,
            boolean useDynamicColor,
            z_2 navigator,
            Y themeState,
            NavigationState viewState,
            String route,
            ScanRequest scanner,
            Y prefs,
            Y session
    ) {
        this.showSplash = showSplash;
        this.useDynamicColor = useDynamicColor;
        this.navigator = navigator;
        this.themeState = themeState;
        this.viewState = viewState;
        this.route = route;
        this.scanner = scanner;
        this.prefs = prefs;
        this.session = session;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        A_2 result = A_2.a;
        p_2 composer = (p_2) arg1;
        int i = ((Number) arg2).intValue();
        // When the low two flag bits equal 2 and composer.E() is true, composer.X() runs and no
        // layout is emitted.
        if ((i & 3) == 2 && composer.E()) {
            composer.X();
        } else {
            // showSplash, useDynamicColor, navigator and themeState feed the first slot lambda.
            // Navigation state, route, scanner, prefs and session feed ChatComposable.
            h3_2.a(
                    null,
                    j_2.d(-523627917, new AppContentLambda(showSplash, useDynamicColor, navigator, themeState, 1), composer),
                    null,
                    null,
                    null,
                    0,
                    ColorTokens.getSurface(), 0L,
                    null,
                    j_2.d(612935934, new ChatComposable(navigator, viewState, route, scanner, prefs, session), composer),
                    composer,
                    805306416,
                    445
            );
        }
        return result;
    }
}
