/*
 * The nav graph's screen animations and navigation options come from one Function1 chosen by id.
 * The ids cover fade-and-scale enter and exit transitions, a horizontal slide-in and slide-out
 * pair, and quarter-width offset functions that the slide branches build as fresh instances of
 * this class. The rest are NavOptionsBuilder setters. Every call builds new transition objects,
 * and nothing is cached or shared between instances.
 */
package app.navigation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavOptionsBuilder
import com.talnetro.app.navigation.Route

/**
 * Behaviour is chosen by id. Ids 0-12 and 17-22 ignore p1. Ids 13-16 need an Int, and 23 onward
 * need a NavOptionsBuilder, or the cast throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
internal class NavGraphLambda(
    private val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        // Ids 24 to 28 and every id above 28 share the launchSingleTop body. The id 29 used by
        // RouteNavigationLambda therefore lands in else.
        return when (id) {
            // Enter-side branches pair fadeIn with scaleIn at 200 and INITIAL_SCALE. Exit-side branches
            // pair fadeOut with scaleOut at 150. Keep both halves of each pair in step when changing
            // one.
            0 -> {
                val fade = fadeIn(tween(200))
                // The screen grows from INITIAL_SCALE (96%) to full size while it fades in over
                // the same 200 ms.
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                // plus merges both effects so they run at the same time, not one after the other.
                fade + scale
            }

            1 -> {
                val fade = fadeOut(tween(150))
                // No target scale is passed, so scaleOut uses its library default rather than
                // mirroring INITIAL_SCALE.
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            2 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            3 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            4 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            5 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            6 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            7 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            8 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            9 -> {
                // Slides in from an offset of a quarter of the width while fading in.
                val slideSpec = tween<IntOffset>(DURATION_MILLIS, easing = FastOutSlowInEasing)
                // Branch 14 returns -width / 4, so the screen starts a quarter of its width to the
                // left. For a width of 1080 the slide begins at -270 and ends at 0.
                val offset = NavGraphLambda(14)
                // The cast to (Int) -> Int is unchecked. It works because Function1 is erased at
                // runtime and branch 14 returns an Int for the Int width it is given.
                val slide = slideInHorizontally(slideSpec, offset as (Int) -> Int)
                val fade = fadeIn(tween(DURATION_MILLIS))
                slide + fade
            }

            10 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            11 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            12 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            13 -> {
                val width = p1 as Int
                // Integer division truncates toward zero, so width 1081 gives 270 here and -270 in
                // branch 14. Widths below 4 give 0, which means no slide.
                width / 4
            }

            14 -> {
                val width = p1 as Int
                -width / 4
            }

            // Same body as 13, and 16 matches 14.
            15 -> {
                val width = p1 as Int
                width / 4
            }

            16 -> {
                val width = p1 as Int
                -width / 4
            }

            17 -> {
                // Slides out to an offset of a quarter of the width while fading out.
                val slideSpec = tween<IntOffset>(DURATION_MILLIS, easing = LinearOutSlowInEasing)
                // Branch 13 returns +width / 4, so the screen leaves toward the right, the
                // opposite side from where branch 9 brings screens in.
                val offset = NavGraphLambda(13)
                val slide = slideOutHorizontally(slideSpec, offset as (Int) -> Int)
                // The fade-out lasts 150 ms against the 300 ms slide, so the screen is fully
                // transparent for the second half of its movement.
                val fade = fadeOut(tween(150))
                slide + fade
            }

            18 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            19 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            20 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            21 -> {
                val fade = fadeIn(tween(200))
                val scale = scaleIn(
                    tween(200),
                    INITIAL_SCALE,
                )
                fade + scale
            }

            22 -> {
                val fade = fadeOut(tween(150))
                val scale = scaleOut(
                    tween(150),
                )
                fade + scale
            }

            23 -> {
                // Pops the back stack up to and including Onboarding.
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo(Route.Onboarding::class) { inclusive = true }
                Unit
            }

            // This sets launchSingleTop, so navigating to a destination that is already on top
            // reuses it instead of stacking a copy.
            24 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            25 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            26 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            27 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            28 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }

            else -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
        }
    }

    /**
     * DURATION_MILLIS applies only to the slides and to branch 9's fade. The fade-and-scale
     * branches hard-code 200 and 150.
     */
    private companion object {
        const val DURATION_MILLIS = 300

        /**
         * Passed to every scaleIn call in this class.
         */
        const val INITIAL_SCALE = 0.96f
    }
}
