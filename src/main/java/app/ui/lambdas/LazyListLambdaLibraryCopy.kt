/*
 * For kind 0, walks the captured array of measured children and hands each one, with the list
 * entry at the same position, the layout direction from third and the current values of two
 * integer holders, to u_2.b, then returns Unit.
 */
package app.ui.lambdas

import D.u_2
import D.x_2
import alphabet.AlphabetState
import androidx.compose.ui.layout.Placeable
import callbacks.ContentTypeLambda
import catalog.CatalogState
import catalogui.CatalogItemLambda
import catalogui.CatalogSingletons
import kotlin.jvm.internal.Ref
import lessons.AlphabetGridLambda
import lessons.LessonsSingletons
import lessons.RowItemLambda
import screens.ScreenLambda
import sectionrows.SectionRowLambda
import sections.SectionsState
import sectionviews.SectionLambda

// Library kind of LazyListLambda: androidx.compose.ui (placing the measured children of a layout).
/**
 * Single-argument callbacks with up to six captured values, merged into one class;
 * [kind] selects the behaviour.
 */
class LazyListLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as U0.r0_2
                val placeables = first as Array<Placeable?>
                // The counter keeps the array and the second list in step, so the list needs at
                // least as many entries as the array, and every array entry must be non-null for
                // its cast to succeed.
                var index = 0
                for (placeable in placeables) {
                    // The two holders are read again on each pass, so a change to their element
                    // between calls shows up in the next placement.
                    u_2.b(
                        scope, placeable as Placeable, (second as List<*>)[index] as U0.c0_2,
                        (third as U0.f0_2).layoutDirection,
                        (fourth as Ref.IntRef).element, (fifth as Ref.IntRef).element, (sixth as x_2).a
                    )
                    index++
                }
                return Unit
            }
        }
    }
}
