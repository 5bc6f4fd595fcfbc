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

import O7.A_2;
import app.navigation.AppLambda;
import app.navigation.NavGraphLambda;
import c8.a_2;
import r2.z_2;

/**
 * Zero-argument callback whose id picks one navigation step. Every branch returns A_2.a.
 */
public final class NavigationAction implements a_2 {
    public final z_2 navigator;
    public final int id;

    public NavigationAction(z_2 navigator, int id) {
        this.id = id;
        this.navigator = navigator;
    }

    @Override
    public Object invoke() {
        // Ids 4, 6 to 9, 11, 12, 14 to 20, 22, 24 and 25 all call navigator.c(). The others call
        // navigator.b with a lambda and a route. Scan is reached from 1 and 26, Dictionary(0, null)
        // from 2 and 28, and Dictionary(2, null) from 3 and the default, each with a different
        // lambda.
        switch (this.id) {
            case 0:
                navigator.b(new navigation.serializers.A_2(15), Dashboard.INSTANCE);
                return A_2.a;

            case 1:
                navigator.b(new NavGraphLambda(25), Scan.INSTANCE);
                return A_2.a;

            case 2:
                navigator.b(new NavGraphLambda(26), new Dictionary(0, null));
                return A_2.a;

            case 3:
                navigator.b(new NavGraphLambda(24), new Dictionary(2, null));
                return A_2.a;

            case 4:
                navigator.c();
                return A_2.a;

            case 5:
                navigator.b(new NavGraphLambda(27), ScanHistory.INSTANCE);
                return A_2.a;

            case 6:
                navigator.c();
                return A_2.a;

            case 7:
                navigator.c();
                return A_2.a;

            case 8:
                navigator.c();
                return A_2.a;

            case 9:
                navigator.c();
                return A_2.a;

            case 10:
                navigator.b(new AppLambda(1), Landing.INSTANCE);
                return A_2.a;

            case 11:
                navigator.c();
                return A_2.a;

            case 12:
                navigator.c();
                return A_2.a;

            case 13:
                navigator.b(new AppLambda(5), Identify.INSTANCE);
                return A_2.a;

            case 14:
                navigator.c();
                return A_2.a;

            case 15:
                navigator.c();
                return A_2.a;

            case 16:
                navigator.c();
                return A_2.a;

            case 17:
                navigator.c();
                return A_2.a;

            case 18:
                navigator.c();
                return A_2.a;

            case 19:
                navigator.c();
                return A_2.a;

            case 20:
                navigator.c();
                return A_2.a;

            case 21:
                navigator.b(new AppLambda(12), Settings.INSTANCE);
                return A_2.a;

            case 22:
                navigator.c();
                return A_2.a;

            case 23:
                navigator.b(new AppLambda(13), Feedback.INSTANCE);
                return A_2.a;

            case 24:
                navigator.c();
                return A_2.a;

            case 25:
                navigator.c();
                return A_2.a;

            case 26:
                navigator.b(new AppLambda(18), Scan.INSTANCE);
                return A_2.a;

            case 27:
                navigator.b(new AppLambda(14), Explore.INSTANCE);
                return A_2.a;

            case 28:
                navigator.b(new AppLambda(21), new Dictionary(0, null));
                return A_2.a;

            // Any id outside 0 to 28, negative ones included, lands here and opens Dictionary(2,
            // null) without failing.
            default:
                navigator.b(new AppLambda(19), new Dictionary(2, null));
                return A_2.a;

        }
    }
}
