/*
 * Renders a dismissible status banner for a UiToast: accent color, icon and icon description are
 * picked from its MessageType, and the card follows vertical drags through the shared dragOffset
 * state. On release, a drag beyond dismissDistance clears visible and calls onDismiss, while a
 * shorter one resets the offset to zero. A null message returns before any content is emitted.
 */
package app.speech.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.compose.call
import app.transliteration.MessageType
import app.theme.ColorTokens
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Content lambda for an AnimatedVisibility block. dragOffset holds the banner's vertical drag offset
 * in pixels, and dismissDistance is the distance past which a released drag dismisses it.
 */
class StatusBanner(
    val message: UiToast?,
    val dismissDistance: Float,
    val onDismiss: () -> Unit,
    val dragOffset: MutableState<Float>,
    val visible: MutableState<Boolean>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Returns before composer.call runs, so a null message adds nothing to the composition.
        val banner = message ?: return
        val kind = banner.kind
        // These when expressions have no else branch, so a new MessageType value needs a case in
        // each of the three.
        val color = when (kind) {
            MessageType.Success -> ColorTokens.success
            MessageType.Error -> ColorTokens.error
            MessageType.Info -> ColorTokens.info
        }
        val icon = when (kind) {
            MessageType.Success -> Icons.Filled.CheckCircle
            MessageType.Error -> Icons.Filled.Error
            MessageType.Info -> Icons.Filled.Info
        }
        // label becomes the icon's content description, so screen readers announce the kind ahead
        // of the message text.
        val label = when (kind) {
            MessageType.Success -> "Success"
            MessageType.Error -> "Error"
            MessageType.Info -> "Info"
        }
        // The lambda form of offset reads dragOffset during placement, so each drag delta moves
        // the banner without recomposing the Row.
        composer.call { Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .offset { IntOffset(0, dragOffset.value.roundToInt()) }
                // Vertical swipe moves the banner; letting go past the threshold dismisses it.
                .draggable(
                    state = rememberDraggableState { delta -> dragOffset.value += delta },
                    orientation = Orientation.Vertical,
                    onDragStopped = {
                        if (abs(dragOffset.value) > dismissDistance) {
                            // Either direction counts. With dismissDistance 100, an offset of -120
                            // dismisses and 80 snaps back. visible is cleared before onDismiss
                            // runs.
                            visible.value = false
                            onDismiss()
                        } else {
                            // The reset has no animation, so after a short drag the banner jumps
                            // straight back to its resting place.
                            dragOffset.value = 0f
                        }
                    }
                )
                .clip(MaterialTheme.shapes.medium)
                .background(ColorTokens.surface)
                .drawBehind { drawRect(color, size = Size(4.dp.toPx(), size.height)) }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 20dp icon is tinted with the kind color, matching the 4dp strip that drawBehind
            // paints along the left edge inside the clipped shape.
            Icon(icon, contentDescription = label, modifier = Modifier.size(20.dp), tint = color)
            Spacer(Modifier.width(12.dp))
            // Message text uses textPrimary, so only the icon and the edge strip carry the kind
            // color.
            Text(
                banner.text,
                color = ColorTokens.textPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        } }
    }

}
