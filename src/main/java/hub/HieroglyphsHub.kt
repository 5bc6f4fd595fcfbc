/*
 * Draws the hieroglyphs hub from HieroglyphsHubUiState as a vertically scrolling column, with
 * navigation wired through the given NavHostController. HubState only bundles the three values
 * that content takes. The row contents come from HubLazyRowContent. Scans are passed to a
 * navigation lambda built from the back-stack entry, while signs are first reduced to their code.
 */
package hub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.NavigationAction
import app.glyph.model.Sign
import app.loading.HieroglyphsHubUiState
import app.loading.HubLazyRowContent
import app.navigation.RouteNavigationLambda
import app.theme.ColorTokens
import app.ui6.SectionTitle
import com.talnetro.app.R

/** The hub's body as [HieroglyphsHub.content] shows it: the view model's [model] on the back-stack [entry] of [navController]. */
class HubState(val model: HieroglyphsHubUiState, val entry: NavBackStackEntry, val navController: NavHostController)

object HieroglyphsHub {

    /**
     * The hieroglyphs hub: the dictionary's sign count with links to the dictionary and its
     * converter, the recent scans (a card opens the scan's result) and the suggested signs (a card
     * opens the sign's page).
     */
    @Composable
    fun content(model: HieroglyphsHubUiState, entry: NavBackStackEntry, navController: NavHostController) {
        // Both openers are remembered per back-stack entry, so they are rebuilt only when the
        // entry changes, not on every recomposition.
        val openScan = remember(entry) { RouteNavigationLambda(entry, navController, 1) }
        val openSign = remember(entry) { RouteNavigationLambda(entry, navController, 2) }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // totalSigns is the format argument of the string resource.
            Text(stringResource(R.string.hub_sign_count, model.totalSigns), color = ColorTokens.accent, style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // remember has no key here, so each action keeps the navController from the first
                // composition, even if a different controller is passed later.
                OutlinedButton(remember { NavigationAction(navController, 2) }) { Text(stringResource(R.string.home_action_dictionary)) }
                OutlinedButton(remember { NavigationAction(navController, 3) }) { Text(stringResource(R.string.dictionary_tab_converter)) }
            }
            // The recent-scans heading and row are left out entirely when there are none. The
            // suggested signs section is always shown, even when its list is empty.
            if (model.recentScans.isNotEmpty()) {
                SectionTitle(stringResource(R.string.hub_recent_scans))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), content = HubLazyRowContent(model.recentScans, openScan, 0))
            }
            SectionTitle(stringResource(R.string.hub_suggested_signs))
            // openSign receives the sign's code, not the Sign itself.
            val signRow = HubLazyRowContent(model.suggestedSigns, { sign: Sign -> openSign(sign.code) }, 1)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = signRow)
        }
    }
}
