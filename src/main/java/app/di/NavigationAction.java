/*
 * Turns one integer id into one call on a navigation controller, so a single class can serve many
 * click callbacks. The id is fixed at construction. Each invoke either pops the back stack or
 * navigates to a route with an options lambda from AppLambda or NavGraphLambda.
 */
package app.di;

import com.talnetro.app.navigation.Route.Dashboard;
import com.talnetro.app.navigation.Route.Dictionary;
import com.talnetro.app.navigation.Route.Explore;
import com.talnetro.app.navigation.Route.Feedback;
import com.talnetro.app.navigation.Route.Identify;
import com.talnetro.app.navigation.Route.Landing;
import com.talnetro.app.navigation.Route.Scan;
import com.talnetro.app.navigation.Route.ScanHistory;
import com.talnetro.app.navigation.Route.Settings;

import androidx.navigation.NavHostController;
import app.navigation.AppLambda;
import app.navigation.NavGraphLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback whose id picks one navigation step. Every branch returns Unit.
 */
public final class NavigationAction implements Function0<Unit> {
    /**
     * Used only inside invoke; the constructor stores it without checks.
     */
    public final NavHostController navigator;
    /**
     * Read on every invoke and never changed; values 0 to 28 have their own cases.
     */
    public final int id;

    public NavigationAction(NavHostController navigator, int id) {
        this.id = id;
        this.navigator = navigator;
    }

    /**
     * Each call makes exactly one call on the controller and returns Unit.INSTANCE; nothing from
     * the controller is passed back.
     */
    @Override
    public Unit invoke() {
        // Ids 4, 6 to 9, 11, 12, 14 to 20, 22, 24 and 25 all go back. The others navigate to a
        // route with a lambda of options. Scan is reached from 1 and 26, Dictionary(0, null)
        // from 2 and 28, and Dictionary(2, null) from 3 and the default, each with a different
        // lambda.
        switch (this.id) {
            case 0:
                navigator.navigate(Dashboard.INSTANCE, (Function1) new AppLambda(2));
                return Unit.INSTANCE;

            // Scan here uses NavGraphLambda(25); case 26 reaches the same route with
            // AppLambda(18), so the two differ only in their options.
            case 1:
                navigator.navigate(Scan.INSTANCE, (Function1) new NavGraphLambda(25));
                return Unit.INSTANCE;

            // A new Dictionary is built on each call; its first argument is 0 here, versus 2 in
            // case 3 and the default.
            case 2:
                navigator.navigate(new Dictionary(0, null), (Function1) new NavGraphLambda(26));
                return Unit.INSTANCE;

            case 3:
                navigator.navigate(new Dictionary(2, null), (Function1) new NavGraphLambda(24));
                return Unit.INSTANCE;

            // The boolean popBackStack returns is ignored, so a pop on an empty stack still ends
            // with Unit being returned.
            case 4:
                navigator.popBackStack();
                return Unit.INSTANCE;

            // ScanHistory uses NavGraphLambda(27); NavGraphLambda ids 24 to 27 appear only in
            // cases 1, 2, 3 and 5.
            case 5:
                navigator.navigate(ScanHistory.INSTANCE, (Function1) new NavGraphLambda(27));
                return Unit.INSTANCE;

            case 6:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 7:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 8:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 9:
                navigator.popBackStack();
                return Unit.INSTANCE;

            // Landing uses AppLambda(1); the AppLambda ids in this switch are 1, 2, 5, 12, 13, 14,
            // 18, 19 and 21, each used once.
            case 10:
                navigator.navigate(Landing.INSTANCE, (Function1) new AppLambda(1));
                return Unit.INSTANCE;

            case 11:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 12:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 13:
                navigator.navigate(Identify.INSTANCE, (Function1) new AppLambda(5));
                return Unit.INSTANCE;

            case 14:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 15:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 16:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 17:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 18:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 19:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 20:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 21:
                navigator.navigate(Settings.INSTANCE, (Function1) new AppLambda(12));
                return Unit.INSTANCE;

            case 22:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 23:
                navigator.navigate(Feedback.INSTANCE, (Function1) new AppLambda(13));
                return Unit.INSTANCE;

            case 24:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 25:
                navigator.popBackStack();
                return Unit.INSTANCE;

            case 26:
                navigator.navigate(Scan.INSTANCE, (Function1) new AppLambda(18));
                return Unit.INSTANCE;

            case 27:
                navigator.navigate(Explore.INSTANCE, (Function1) new AppLambda(14));
                return Unit.INSTANCE;

            // Same route and Dictionary arguments as case 2, but with AppLambda(21) instead of
            // NavGraphLambda(26).
            case 28:
                navigator.navigate(new Dictionary(0, null), (Function1) new AppLambda(21));
                return Unit.INSTANCE;

            // Any id outside 0 to 28, negative ones included, lands here and opens Dictionary(2,
            // null) without failing.
            default:
                // So new NavigationAction(nav, 29).invoke() opens Dictionary(2, null) with
                // AppLambda(19) options.
                navigator.navigate(new Dictionary(2, null), (Function1) new AppLambda(19));
                return Unit.INSTANCE;

        }
    }
}
