package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable

/**
 * Shows [content] while [visible], fading it in as it rises into place.
 */
@Composable
fun FadeUp(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) {
    AnimatedVisibility(visible, enter = fadeIn() + slideInVertically { it / 4 }, exit = fadeOut(), content = content)
}
