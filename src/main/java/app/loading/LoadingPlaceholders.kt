/*
 * Draws placeholder blocks, one per count, stacked 12.dp apart in a column while a list is still
 * loading.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

object LoadingPlaceholders {
    /** [count] grey rows standing in for a list that is still loading. */
    @Composable
    fun PlaceholderList(count: Int, modifier: Modifier) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(count) {
                // Each block is full width and 88.dp tall, filled with the divider colour in the
                // theme's medium shape. A count of 0 leaves the column empty.
                Box(Modifier.fillMaxWidth().height(88.dp).background(ColorTokens.divider, MaterialTheme.shapes.medium))
            }
        }
    }
}
