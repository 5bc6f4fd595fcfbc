package app.navigation

import app.ui.UiLifecycle
import com.talnetro.app.navigation.Route
import r2.i
import r2.z_2

// Each branch navigates only while the entry is resumed.
internal class RouteNavigationLambda(
    private val session: i,
    private val navController: z_2,
    private val id: Int,
) : Function1<Any?, Any?> {

    /**
     * Every id casts p1 to String except id 1, which takes an Int. The cast runs before the
     * resumed check, so a wrong type throws even when navigation would be skipped.
     */
    override fun invoke(p1: Any?): Any {
        when (id) {
            0 -> {
                p1 as String
                // When not resumed the request is dropped, not queued for later.
                if (UiLifecycle.isResumed(session)) {
                    // NavGraphLambda(28) and (29) do the same as the AppLambda option ids used
                    // below, setting builder.b to true.
                    navController.b(NavGraphLambda(28), Route.DictionarySign(p1))
                }
            }

            1 -> {
                p1 as Int
                if (UiLifecycle.isResumed(session)) {
                    // The Int is turned into its decimal text, so 42 becomes "42".
                    navController.b(NavGraphLambda(29), Route.ScanResult(p1.toString()))
                }
            }

            2 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(AppLambda(0), Route.DictionarySign(p1))
                }
            }

            3 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(AppLambda(3), Route.Dictionary(2, p1))
                }
            }

            4 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(4),
                        Route.LandmarkDetail(p1),
                    )
                }
            }

            5 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(6),
                        Route.LandmarkDetail(p1),
                    )
                }
            }

            6 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(8),
                        Route.LandmarkDetail(p1),
                    )
                }
            }

            7 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(7),
                        Route.ChatLandmark(p1),
                    )
                }
            }

            8 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(10),
                        Route.LandmarkDetail(p1),
                    )
                }
            }

            9 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(9),
                        Route.ChatLandmark(p1),
                    )
                }
            }

            10 -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(11),
                        Route.StoryReader(p1),
                    )
                }
            }

            else -> {
                p1 as String
                if (UiLifecycle.isResumed(session)) {
                    navController.b(
                        AppLambda(17),
                        Route.StoryReader(p1),
                    )
                }
            }
        }
        // Returns Unit whether or not navigation happened.
        return Unit
    }
}
