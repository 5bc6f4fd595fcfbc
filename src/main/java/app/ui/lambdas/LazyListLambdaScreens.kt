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

// Kinds 2 and 3 of LazyListLambda (sections, catalog), out of the build until their screens exist.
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
                val listScope = arg as F.h_2
                val firstCallback = second as (Any?) -> Any?
                val state = first as SectionsState
                val firstSection = SectionLambda(state, firstCallback, 1)
                // Items are added in a fixed order: first section, second section, row, optional
                // extra, footer.
                F.h_2.q(listScope, null, q0.e_2(729522928, firstSection, true), 3)
                val secondCallback = third as (Any?) -> Any?
                val secondSection = SectionLambda(state, secondCallback, 2)
                F.h_2.q(listScope, null, q0.e_2(1700281575, secondSection, true), 3)
                val thirdCallback = fourth as (Any?) -> Any?
                val fourthCallback = fifth as (Any?) -> Any?
                val row = SectionRowLambda(state, thirdCallback, fourthCallback, 4)
                F.h_2.q(listScope, null, q0.e_2(-1452338136, row, true), 3)
                // The extra item exists only while extraSection is non-null.
                if (state.extraSection != null) {
                    val extra = R.m_2(state, 5)
                    F.h_2.q(listScope, null, q0.e_2(1146629131, extra, true), 3)
                }
                val onFooter = sixth as () -> Any?
                val footer = ScreenLambda(13, state, onFooter)
                F.h_2.q(listScope, null, q0.e_2(-309990551, footer, true), 3)
                return Unit
            }
            else -> {
                val listScope = arg as F.h_2
                val state = first as CatalogState
                val loading = state.isLoading
                val entries = second as List<*>
                // Only one status item is added when entries is empty: loading takes precedence,
                // then error, then empty. With entries present, no status item appears even while
                // loading or after an error.
                if (loading && entries.isEmpty()) {
                    F.h_2.q(listScope, null, CatalogSingletons.loading, 3)
                } else if (state.error != null && entries.isEmpty()) {
                    val onRetry = third as () -> Any?
                    val errorContent = ScreenLambda(22, state, onRetry)
                    F.h_2.q(listScope, null, q0.e_2(1798551953, errorContent, true), 3)
                } else if (entries.isEmpty() && !state.isLoading) {
                    F.h_2.q(listScope, null, CatalogSingletons.empty, 3)
                }
                val keyFactory = h1.z_2(29)
                // With no entries, count is 0, so only the status item above is shown.
                val count = entries.size
                val key = M.M_2(18, keyFactory, entries)
                val contentType = ContentTypeLambda(13, entries)
                val firstCallback = fifth as (Any?) -> Any?
                val secondCallback = sixth as (Any?) -> Any?
                val listState = fourth as i0.e0_2
                val itemContent = CatalogItemLambda(entries, state, listState, firstCallback, secondCallback, 0)
                listScope.r(count, key, contentType, q0.e_2(2039820996, itemContent, true))
                return Unit
            }
        }
    }
}
