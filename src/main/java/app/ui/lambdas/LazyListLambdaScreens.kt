/*
 * For kind 2, fills a lazy list scope in a fixed order: two SectionLambda items (kinds 1 and 2),
 * each built from one captured callback, then a SectionRowLambda (kind 4) that takes two more
 * callbacks, then an extra item only when the state has one, and last a ScreenLambda footer (kind
 * 13) with the no-argument callback. Each item goes through F.h_2.q, with its content wrapped in
 * q0.e_2 under its own fixed number.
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

// Kind 2 of LazyListLambda (sections), out of the build until their screens exist.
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
            2 -> {
                // Every captured value is cast where it is used: first must be a SectionsState,
                // second to fifth single-argument functions, and sixth a no-argument function.
                val listScope = arg as F.h_2
                val firstCallback = second as (Any?) -> Any?
                val state = first as SectionsState
                val firstSection = SectionLambda(state, firstCallback, 1)
                F.h_2.q(listScope, null, q0.e_2(729522928, firstSection, true), 3)
                val secondCallback = third as (Any?) -> Any?
                val secondSection = SectionLambda(state, secondCallback, 2)
                F.h_2.q(listScope, null, q0.e_2(1700281575, secondSection, true), 3)
                val thirdCallback = fourth as (Any?) -> Any?
                val fourthCallback = fifth as (Any?) -> Any?
                val row = SectionRowLambda(state, thirdCallback, fourthCallback, 4)
                F.h_2.q(listScope, null, q0.e_2(-1452338136, row, true), 3)
                // With extraSection null, the row is followed directly by the footer, so the list
                // holds four items instead of five.
                if (state.extraSection != null) {
                    val extra = R.m_2(state, 5)
                    F.h_2.q(listScope, null, q0.e_2(1146629131, extra, true), 3)
                }
                val onFooter = sixth as () -> Any?
                val footer = ScreenLambda(13, state, onFooter)
                F.h_2.q(listScope, null, q0.e_2(-309990551, footer, true), 3)
                return Unit
            }
        }
    }
}
