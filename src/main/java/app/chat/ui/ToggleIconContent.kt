/*
 * Draws one Material icon per call inside a compiled composable lambda. [kind] picks the variant
 * and [active] picks the pressed look. invoke receives the Composer and the changed bit mask. It
 * may skip the whole body; otherwise it renders through Composer.call, so the composable Icon and
 * stringResource calls run in this composer's composition.
 */
package app.chat.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Icon and label content for several toggles; [kind] selects the variant.
 */
class ToggleIconContent(@JvmField val kind: Int, @JvmField val active: Boolean) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val isPressed = active
        val composer = arg0 as Composer
        // The body is skipped only when the low two bits of the mask equal 2 and the composer
        // reports skipping. For a mask of 6, 6 and 3 is 2, so it can skip; a mask of 7 gives 3 and
        // always renders.
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        val icon = if (isPressed) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
        composer.call {
            val description = stringResource(if (isPressed) R.string.landmark_favorite_remove else R.string.landmark_favorite_add)
            when (kind) {
                1 -> Icon(
                    if (isPressed) Icons.Filled.Stop else Icons.Filled.Mic, stringResource(if (isPressed) R.string.chat_mic_listening else R.string.chat_mic_idle),
                    tint = if (isPressed) ColorTokens.active else ColorTokens.muted,
                )
                // Kind 2 is the only 28 dp variant, and it tints with primary when not pressed.
                2 -> Icon(icon, description, Modifier.size(28.dp), if (isPressed) ColorTokens.active else ColorTokens.primary)
                3 -> {
                    // Kind 3 is the only variant that animates its tint between active and
                    // inactive; the other kinds switch the color at once.
                    val heartColor = animateColorAsState(if (isPressed) ColorTokens.active else ColorTokens.inactive, label = "heartColor")
                    Icon(icon, description, Modifier.size(20.dp), heartColor.value)
                }
                else -> Icon(icon, description, Modifier.size(20.dp), if (isPressed) ColorTokens.active else ColorTokens.secondary)
            }
        }
        return Unit
    }
}
