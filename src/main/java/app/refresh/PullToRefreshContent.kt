@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.refresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.common.MessageViews
import app.compose.call
import app.home.HomeUiState
import app.loading.LoadingPlaceholders

/**
 * This picks one of three layouts from refreshState: the first branch when isLoading is true, the
 * error branch when error is non-null, and the list otherwise.
 */
class PullToRefreshContent(
    @JvmField val refreshState: HomeUiState,
    @JvmField val headerContent: () -> Any?,
    @JvmField val loadingContent: () -> Any?,
    @JvmField val emptyContent: () -> Any?,
    @JvmField val errorContent: () -> Any?,
    @JvmField val retryAction: () -> Any?,
    @JvmField val footerContent: () -> Any?,
    @JvmField val listContent: LazyListScope.() -> Unit,
    @JvmField val refreshAction: () -> Unit,
    @JvmField val onRetryClick: () -> Unit,
    @JvmField val pending: MutableState<Int>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = receiver as BoxScope
        val c = composerArg as Composer
        val changed = changedArg as Number
        val flags = changed.toInt()
        // This is the same flag test as RefreshLoadingContent. For example, 0x12 can skip and 0x11
        // cannot.
        if ((flags and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val s = refreshState
            // isLoading is tested before error, so when both hold, the error is ignored and the first
            // branch runs.
            if (s.isLoading) {
                c.startReplaceGroup(-1351399851)
                c.call {
                    LoadingPlaceholders.PlaceholderList(
                        4,
                        Modifier.padding(
                            20.dp,
                            16.dp,
                        ),
                    )
                }
                c.endReplaceGroup()
            } else {
                val err = s.error
                if (err != null) {
                    c.startReplaceGroup(-1351172001)
                    val fillModifier = Modifier.fillMaxSize()
                    val box = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val cv = c.compositeKeyHashCode.hashCode()
                    val cc = c.currentCompositionLocalMap
                    val md = c.materialize(fillModifier)
                    val setter = ComposeUiNode.Constructor
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(setter)
                    } else {
                        c.useNode()
                    }
                    val set1 = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(c).set(box, set1)
                    val set2 = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(c).set(cc, set2)
                    val ss = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(c).set(cv, ss)
                    val set4 = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(c).set(md, set4)
                    val onRetry = onRetryClick
                    // The error branch uses onRetryClick, while retryAction is passed only to the
                    // list content.
                    c.call { MessageViews.MessageView(err, onRetry = onRetry) }
                    c.endNode()
                    c.endReplaceGroup()
                } else {
                    c.startReplaceGroup(-1350583032)
                    val md2 = Modifier.fillMaxSize()
                    val np = PaddingValues(20.0f.dp, 16.0f.dp, 20.0f.dp, 16.0f.dp)
                    val gap2 = Arrangement.spacedBy(24f.dp)
                    c.startReplaceGroup(649176179)
                    // refreshState and the eight lambdas are checked through c.changed, with one
                    // call per key in array order on every pass. pending is not among them.
                    val keys = arrayOf(
                        headerContent,
                        loadingContent,
                        emptyContent,
                        errorContent,
                        retryAction,
                        footerContent,
                        listContent,
                        refreshAction,
                    )
                    // Every key is checked, so no short-circuiting here.
                    var anyChanged = c.changed(refreshState)
                    for (i in keys.indices) {
                        anyChanged = anyChanged or c.changed(keys[i])
                    }
                    var lambda = c.rememberedValue()
                    // A new RefreshListContent is stored when any check returned true or nothing
                    // was remembered yet. Otherwise the stored one is reused.
                    if (anyChanged || lambda == Composer.Empty) {
                        // The argument order differs from this class's constructor: pending comes
                        // second, right after refreshState.
                        lambda = RefreshListContent(
                            refreshState,
                            pending,
                            headerContent,
                            loadingContent,
                            emptyContent,
                            errorContent,
                            retryAction,
                            footerContent,
                            listContent,
                        )
                        c.updateRememberedValue(lambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val content = lambda as LazyListScope.() -> Unit
                    c.endReplaceGroup()
                    c.call {
                        LazyColumn(
                            md2,
                            contentPadding = np,
                            verticalArrangement = gap2,
                            content = content,
                        )
                    }
                    // This matches the startReplaceGroup call that opens this branch. The inner
                    // group was already closed before LazyColumn.
                    c.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
