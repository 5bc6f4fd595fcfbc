package app.loading

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ui.SwitchAction
import app.glyph.model.ScanHistorySummary
import app.glyph.model.Sign
import app.navigation.AppLambda
import app.refresh.itemPreviewCardContent
import app.theme.ColorTokens
import app.ui5.SignCards

/**
 * The hub's rows: kind 0 the recent scans, keyed by scan id, whose card hands its id to
 * [onItemClick]; any other kind the suggested signs, keyed by code, whose card hands its sign.
 */
@Suppress("UNCHECKED_CAST")
class HubLazyRowContent(
    private val items: List<Any>,
    private val onItemClick: Function1<*, *>,
    private val kind: Int
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // kind 0 uses one set of key, content-type and item selectors. Every other value falls
        // through to the second set.
        when (kind) {
            0 -> return scope.items(items as List<ScanHistorySummary>, key = AppLambda(23) as (ScanHistorySummary) -> Any) { scan ->
                Card(
                    SwitchAction(7, onItemClick, scan) as () -> Unit,
                    Modifier.width(160.dp),
                    colors = CardDefaults.cardColors(containerColor = ColorTokens.cardBackground),
                    content = itemPreviewCardContent(scan),
                )
            }
            else -> return scope.items(items as List<Sign>, key = AppLambda(22) as (Sign) -> Any) { sign ->
                Box(Modifier.width(88.dp)) { SignCards.SignCard(sign, onItemClick as (Sign) -> Unit) }
            }
        }
    }
}
