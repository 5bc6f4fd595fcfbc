package app.navigation

import com.talnetro.app.navigation.Route
import r2.D_2
import r2.M_2
import u.W_2
import u.X_2
import u.c1_2
import u.d0_2
import u.e0_2
import u.f1_2
import v.d_2
import v.y_2

/**
 * Behaviour is chosen by id. Ids 0-12 and 17-22 ignore p1. Ids 13-16 need an Int, and 23 onward
 * need a D_2, or the cast throws ClassCastException.
 */
internal class NavGraphLambda(
    private val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        return when (id) {
            // Enter-side branches pair X_2.e with X_2.g at 200 and VALUE96. Exit-side branches
            // pair X_2.f with X_2.h at 150. Keep both halves of each pair in step when changing
            // one.
            0 -> {
                val popEnter = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scale = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                popEnter.a(scale)
            }

            1 -> {
                val popExit = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scaleDown = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                popExit.a(scaleDown)
            }

            2 -> {
                val fadeDown = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleIn = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                fadeDown.a(scaleIn)
            }

            3 -> {
                val popOutDown = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scale = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                popOutDown.a(scale)
            }

            4 -> {
                val fadeUp = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleUp = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                fadeUp.a(scaleUp)
            }

            5 -> {
                val popOutUp = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scale = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                popOutUp.a(scale)
            }

            6 -> {
                val scanEnter = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scale = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                scanEnter.a(scale)
            }

            7 -> {
                val scanExit = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scaleDown = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                scanExit.a(scaleDown)
            }

            8 -> {
                val fadeDown = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleIn = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                fadeDown.a(scaleIn)
            }

            9 -> {
                // Slides in from an offset of a quarter of the width while fading in.
                val translationX = d_2.s(DURATION_MILLIS, 0, y_2.a, 2)
                // Id 14 gives the negative quarter and id 13 the positive one. Swapping these ids
                // reverses the slide direction.
                val offset = NavGraphLambda(14)
                val slide = W_2(4, offset)
                val enter = d0_2(f1_2(null, c1_2(slide, translationX), null, null, false, null, 125))
                val fadeDown = X_2.e(d_2.s(DURATION_MILLIS, 0, null, 6), 2)
                enter.a(fadeDown)
            }

            10 -> {
                val popOutDown = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scale = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                popOutDown.a(scale)
            }

            11 -> {
                val enterUp = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleUp = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                enterUp.a(scaleUp)
            }

            12 -> {
                val fadeDown = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scaleUp = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                fadeDown.a(scaleUp)
            }

            13 -> {
                // Integer division drops the remainder: width 1081 gives 270, and widths 0 to 3
                // give 0.
                val width = p1 as Int
                width / 4
            }

            14 -> {
                // Unary minus applies before the division: width 1081 gives (-1081) / 4 = -270.
                // Integer division truncates toward zero, so both signs give magnitude 270.
                val width = p1 as Int
                -width / 4
            }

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
                val duration = d_2.s(DURATION_MILLIS, 0, y_2.b, 2)
                val offset = NavGraphLambda(13)
                val slide = W_2(6, offset)
                val exit = e0_2(f1_2(null, c1_2(slide, duration), null, null, false, null, 125))
                // This part gets 150 while the slide gets DURATION_MILLIS (300), so it finishes at
                // the halfway point of the slide.
                val scale = X_2.f(d_2.s(150, 0, null, 6), 2)
                exit.a(scale)
            }

            18 -> {
                val forward = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleUp = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                forward.a(scaleUp)
            }

            19 -> {
                val stackEnter = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleInward = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                stackEnter.a(scaleInward)
            }

            20 -> {
                val exitUp = X_2.f(d_2.s(150, 0, null, 6), 2)
                val exit = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                exitUp.a(exit)
            }

            21 -> {
                val enter = X_2.e(d_2.s(200, 0, null, 6), 2)
                val scaleUp = X_2.g(
                    d_2.s(200, 0, null, 6),
                    VALUE96,
                    4,
                )
                enter.a(scaleUp)
            }

            22 -> {
                val fadeDown = X_2.f(d_2.s(150, 0, null, 6), 2)
                val scaleUp = X_2.h(
                    d_2.s(150, 0, null, 6),
                )
                fadeDown.a(scaleUp)
            }

            23 -> {
                // Pops the back stack up to and including Onboarding.
                val builder = p1 as D_2
                builder.g = Route.Onboarding::class
                builder.d = -1
                builder.e = false
                val popUpTo = M_2()
                popUpTo.a = true
                // This overwrites the false written above, so builder.e ends true.
                builder.e = popUpTo.a
                // Only popUpTo.a was set, so builder.f gets whatever M_2 holds in b by default.
                builder.f = popUpTo.b
                Unit
            }

            24 -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }

            25 -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }

            26 -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }

            27 -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }

            28 -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }

            else -> {
                val builder = p1 as D_2
                builder.b = true
                Unit
            }
        }
    }

    private companion object {
        /**
         * Only ids 9 and 17 read this. The other branches pass 200 and 150 directly, so changing
         * it leaves them untouched.
         */
        const val DURATION_MILLIS = 300

        /**
         * Passed to every X_2.g call in this class.
         */
        const val VALUE96 = 0.96f
    }
}
