/*
 * Places transition content in an r0_2 scope each time the drawer is invoked. Geometry is fixed at
 * construction, but progress is read on every call, so the offsets follow it. The reverse flag
 * selects which items move.
 */
package transition

import U0.f0_2
import U0.r0_2
import U0.s0_2
import i0.e1_2
import w0.d_2

class TransitionDrawer(
    val reverse: Boolean,
    val enter: s0_2,
    val exit: s0_2,
    val height: Int,
    val alignment: d_2,
    val density: f0_2,
    val width: Int,
    val indicator: s0_2,
    val progress: e1_2<Float>,
) : (r0_2) -> Unit {
    override fun invoke(p1: r0_2) {
        val scope = p1

        val alignment = this.alignment
        val width = this.width
        val density = this.density
        val indicator = this.indicator
        val progress = this.progress
        if (reverse) {
            // Vertical mode: the exit content slides up from the bottom edge.
            r0_2.p(scope, enter, 0, 0)
            // Example: a fraction of 0.25 with exit.b of 400 gives 100, so exit sits at y = height
            // - 100.
            val exitOffSet = (Transitions.progressFraction(progress) * exit.b).toInt()
            r0_2.p(scope, exit, 0, height - exitOffSet)

            // The indicator is inset by the spacing from the left for w0.c_2.r and centred for
            // w0.c_2.s (width 300 with indicator.a 40 gives 130). Any other alignment insets it
            // from the right.
            val indicatorX: Int =
                when (alignment) {
                    w0.c_2.r -> density.V(Transitions.Spacing)
                    w0.c_2.s -> (width - indicator.a) / 2
                    else -> width - indicator.a - density.V(Transitions.Spacing)
                }
            val indicatorStartY : Int = height - indicator.b - density.V(Transitions.Spacing)
            // The shift upward uses progress.value as its factor, not progressFraction.
            r0_2.p(
                scope,
                indicator,
                indicatorX,
                indicatorStartY - (progress.value * exit.b).toInt()
            )
        } else {
            // Horizontal mode: both contents shift sideways by the exit width.
            r0_2.p(
                scope,
                exit,
                (0 - (1f - Transitions.progressFraction(progress)) * exit.a).toInt(),
                0
            )
            // This also uses progress.value, while the exit placement above uses progressFraction.
            r0_2.p(scope, enter, (progress.value * exit.a).toInt(), 0)
        }
    }
}
