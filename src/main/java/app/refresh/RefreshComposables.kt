/*
 * Holds one composable lambda that draws a full-width card; kind 0 of HomeListItemContent passes
 * it to FadeUp, which shows it once the counter reaches 7.
 */
package app.refresh

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object RefreshComposables {
    /** The Talnetro card that closes the home list. */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Card(Modifier.fillMaxWidth(), content = talnetroCardContent())
    }
}
