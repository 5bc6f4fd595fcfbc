package app.di;

import android.os.Bundle;

import app.analytics.Analytics;
import app.concurrent.TaskScope;
import app.coroutine.SuspendBlock;
import app.function.TwoArgFunction;
import app.nav.NavRoute;
import app.result.UnitResult;
import app.results.ResultChecks;
import app.suspension.Resumption;
import app.suspendstate.SuspendState;
import app.text.StringOps;

/**
 * Coroutine body that logs one screen_view event for a navigation route.
 */
public final class ScreenViewTracker extends SuspendBlock implements TwoArgFunction {
    public final NavRoute route;
    public final Analytics analytics;

    public ScreenViewTracker(NavRoute route, Analytics analytics, Resumption continuation) {
        super(2, continuation);
        this.route = route;
        this.analytics = analytics;
    }

    @Override
    public final Resumption create(Object obj, Resumption continuation) {
        return new ScreenViewTracker(route, analytics, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy is created and its body runs immediately. The call always returns Unit.
        ScreenViewTracker tracker = (ScreenViewTracker) create((TaskScope) obj, (Resumption) obj2);
        UnitResult unit = UnitResult.VALUE;
        tracker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here before any logging.
        ResultChecks.throwOnFailure(obj);
        NavRoute navRoute = route;
        String str;
        String str2;
        if (navRoute != null && (str = (String) navRoute.destination.route) != null) {
            // Path segments and the query are cut off first, then the part after the last '.' is
            // kept. For example, "a.b.Detail/{id}?tab=x" becomes "Detail".
            String trimmed = StringOps.beforeChar(StringOps.beforeChar(str, '/'), '?');
            str2 = StringOps.afterLastChar('.', trimmed, trimmed);
        } else {
            str2 = null;
        }
        Analytics analytics2 = analytics;
        // Nothing is logged when the route, its destination route, the analytics instance or the
        // derived name is null, or the name is blank.
        if (analytics2 != null && str2 != null && !StringOps.isBlank(str2)) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", str2);
            // The same trimmed name is sent as both the screen name and the screen class.
            bundle.putString("screen_class", str2);
            analytics2.delegate.client.zza("screen_view", bundle);
        }
        return UnitResult.VALUE;
    }
}
