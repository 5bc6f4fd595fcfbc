/*
 * Fills a lazy list in a fixed order: a user header, a stats section, one item built from
 * SignInSheetContent with the pending counter and six callbacks, then listContent's items.
 */
package app.refresh

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.compose.composable
import app.home.HomeUiState
import app.signin.SignInSheetContent
import app.ui6.UiComponents

/**
 * The home list: the user and their counters, the six quick actions once [pending] reaches 4, then
 * the items of [listContent].
 */
class RefreshListContent(
    private val refreshState: HomeUiState,
    private val pending: MutableState<Int>,
    private val onScan: () -> Any?,
    private val onExplore: () -> Any?,
    private val onDictionary: () -> Any?,
    private val onIdentify: () -> Any?,
    private val onStories: () -> Any?,
    private val onChat: () -> Any?,
    private val listContent: LazyListScope.() -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val user = refreshState.user
        // A null user gives an empty name, an empty email and a null avatar URL, so the header is
        // still added.
        scope.item { UiComponents.UserHeader(user?.name.orEmpty(), user?.email.orEmpty(), user?.avatarUrl) }
        scope.item { UiComponents.StatsSection(refreshState.stats) }
        scope.item(content = composable(SignInSheetContent(pending, onScan, onExplore, onDictionary, onIdentify, onStories, onChat)))
        // This runs last with scope as its receiver, so its items always follow the three fixed
        // ones.
        scope.listContent()
    }
}
