/*
 * A value from the screen becomes a navigate call on the NavHostController, with the id choosing
 * the destination route and its option lambda. Each branch casts p1 first, so a wrong type throws
 * even when no navigation happens. It then checks UiLifecycle.isResumed(entry) and drops the call
 * when that is false. Option lambdas come from AppLambda or NavGraphLambda and are adapted by
 * options(). The result is always Unit.
 */
package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.ui.UiLifecycle
import com.talnetro.app.navigation.Route

// Each branch navigates only while the entry is resumed.
internal class RouteNavigationLambda(
    private val entry: NavBackStackEntry,
    private val navController: NavHostController,
    private val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    // NavGraphLambda(28) and (29) do the same as the AppLambda option ids used
                    // below, setting launchSingleTop.
                    navController.navigate(Route.DictionarySign(p1), options(NavGraphLambda(28)))
                }
            }

            1 -> {
                p1 as Int
                if (UiLifecycle.isResumed(entry)) {
                    // ScanResult takes a String, so the Int is converted with toString: 42 becomes
                    // "42".
                    navController.navigate(Route.ScanResult(p1.toString()), options(NavGraphLambda(29)))
                }
            }

            2 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.DictionarySign(p1), options(AppLambda(0)))
                }
            }

            3 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.Dictionary(2, p1), options(AppLambda(3)))
                }
            }

            4 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    // Ids 4, 5, 6 and 8 all open LandmarkDetail and differ only in the AppLambda
                    // id. Each of those ids sets launchSingleTop.
                    navController.navigate(Route.LandmarkDetail(p1), options(AppLambda(4)))
                }
            }

            5 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.LandmarkDetail(p1), options(AppLambda(6)))
                }
            }

            6 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.LandmarkDetail(p1), options(AppLambda(8)))
                }
            }

            7 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.ChatLandmark(p1), options(AppLambda(7)))
                }
            }

            8 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.LandmarkDetail(p1), options(AppLambda(10)))
                }
            }

            9 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.ChatLandmark(p1), options(AppLambda(9)))
                }
            }

            10 -> {
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.StoryReader(p1), options(AppLambda(11)))
                }
            }

            else -> {
                // Every id above 10 shares this branch and opens StoryReader. AppLambda(17) sets
                // launchSingleTop, just as id 10's AppLambda(11) does.
                p1 as String
                if (UiLifecycle.isResumed(entry)) {
                    navController.navigate(Route.StoryReader(p1), options(AppLambda(17)))
                }
            }
        }
        return Unit
    }

    /**
     * The unchecked cast works because a NavOptionsBuilder.() -> Unit receiver lambda is a
     * Function1 on the JVM, and navigate invokes it with the builder as p1. The id must select a
     * branch that casts p1 to NavOptionsBuilder, or applying the options throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun options(builder: Function1<Any?, Any?>) = builder as NavOptionsBuilder.() -> Unit
}
