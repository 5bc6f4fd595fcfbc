/*
 * Lays out a two-row grid of clickable cards inside an animated-visibility content slot, and each
 * card calls back into one of the six functions passed to the constructor. ActionRowContent is
 * itself the content function: the caller invokes it with a scope, a composer and change bits, and
 * invoke builds the layout inside composer.call. QuickAction is an extension on RowScope, so it
 * can only be called inside a Row, where weight(1f) shares the row width among its siblings.
 */
package actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.ImageSearch
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Home's six quick actions, three to a row: scan, explore and the dictionary, then identify, the
 * stories and the chat guide. Each is a card with its icon and label that runs its action.
 */
class ActionRowContent(
    private val scan: Function0<*>,
    private val explore: Function0<*>,
    private val dictionary: Function0<*>,
    private val identify: Function0<*>,
    private val stories: Function0<*>,
    private val chat: Function0<*>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) = composer.call {
        // Spacing is 12dp between the two rows, and the same 12dp between cards inside each row.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The call order inside each Row sets the left-to-right order of the cards. Moving
                // a call to the other row changes the split, so a row of four cards gives each one
                // a quarter of the width left after the gaps.
                QuickAction(Icons.Filled.PhotoCamera, R.string.home_action_scan, scan)
                QuickAction(Icons.Filled.Explore, R.string.home_action_explore, explore)
                QuickAction(Icons.AutoMirrored.Filled.MenuBook, R.string.home_action_dictionary, dictionary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                QuickAction(Icons.Filled.ImageSearch, R.string.home_action_identify, identify)
                QuickAction(Icons.Filled.AutoStories, R.string.home_action_stories, stories)
                QuickAction(Icons.AutoMirrored.Filled.Chat, R.string.home_action_chat, chat)
            }
        }
    }
}

/** One quick action: [icon] over the text of [label]; a tap runs [onClick]. */
@Composable
private fun RowScope.QuickAction(icon: ImageVector, label: Int, onClick: Function0<*>) {
    // Every card gets weight 1f, so the widths are equal. In a 360dp row with two 12dp gaps, each
    // card is (360 - 24) / 3 = 112dp. The lambda drops whatever onClick returns, since a
    // Function0<*> may return any type.
    Card({ onClick() }, Modifier.weight(1f)) {
        Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, null, tint = ColorTokens.primary)
            // label must be a string resource id, which stringResource turns into text for the
            // current configuration.
            Text(stringResource(label), textAlign = TextAlign.Center, style = MaterialTheme.typography.labelMedium)
        }
    }
}
