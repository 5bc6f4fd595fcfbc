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
    @JvmField val onScan: () -> Any?,
    @JvmField val onExplore: () -> Any?,
    @JvmField val onDictionary: () -> Any?,
    @JvmField val onIdentify: () -> Any?,
    @JvmField val onStories: () -> Any?,
    @JvmField val onChat: () -> Any?,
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
        val composer = composerArg as Composer
        val changed = changedArg as Number
        val flags = changed.toInt()
        // This is the same flag test as HomeListItemContent. For example, 0x12 can skip and 0x11
        // cannot.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // isLoading is tested before error, so when both hold, the error is ignored and the first
            // branch runs.
            if (refreshState.isLoading) {
                composer.startReplaceGroup(-1351399851)
                composer.call {
                    LoadingPlaceholders.PlaceholderList(
                        4,
                        Modifier.padding(
                            20.dp,
                            16.dp,
                        ),
                    )
                }
                composer.endReplaceGroup()
            } else {
                val error = refreshState.error
                if (error != null) {
                    composer.startReplaceGroup(-1351172001)
                    val fillModifier = Modifier.fillMaxSize()
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(fillModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The error branch uses onRetryClick, while refreshAction is just one more key
                    // listed below.
                    composer.call { MessageViews.MessageView(error, onRetry = onRetryClick) }
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1350583032)
                    val listModifier = Modifier.fillMaxSize()
                    val contentPadding = PaddingValues(20.0f.dp, 16.0f.dp, 20.0f.dp, 16.0f.dp)
                    val spacing = Arrangement.spacedBy(24f.dp)
                    composer.startReplaceGroup(649176179)
                    // refreshState and the eight lambdas are checked through composer.changed, with
                    // one call per key in array order on every pass. pending is not among them.
                    val keys = arrayOf(
                        onScan,
                        onExplore,
                        onDictionary,
                        onIdentify,
                        onStories,
                        onChat,
                        listContent,
                        refreshAction,
                    )
                    // Every key is checked, so no short-circuiting here.
                    var anyChanged = composer.changed(refreshState)
                    for (i in keys.indices) {
                        anyChanged = anyChanged or composer.changed(keys[i])
                    }
                    var lambda = composer.rememberedValue()
                    // A new RefreshListContent is stored when any check returned true or nothing
                    // was remembered yet. Otherwise the stored one is reused.
                    if (anyChanged || lambda == Composer.Empty) {
                        // The argument order differs from this class's constructor: pending comes
                        // second, right after refreshState.
                        lambda = RefreshListContent(
                            refreshState,
                            pending,
                            onScan,
                            onExplore,
                            onDictionary,
                            onIdentify,
                            onStories,
                            onChat,
                            listContent,
                        )
                        composer.updateRememberedValue(lambda)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val content = lambda as LazyListScope.() -> Unit
                    composer.endReplaceGroup()
                    composer.call {
                        LazyColumn(
                            listModifier,
                            contentPadding = contentPadding,
                            verticalArrangement = spacing,
                            content = content,
                        )
                    }
                    // This matches the startReplaceGroup call that opens this branch. The inner
                    // group was already closed before LazyColumn.
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
