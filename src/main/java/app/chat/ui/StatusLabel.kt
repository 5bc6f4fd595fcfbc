package app.chat.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Status indicator: a progress spinner while loading, otherwise an icon and label
 * that depend on the speaking state.
 */
class StatusLabel(@JvmField val loading: Boolean, @JvmField val speaking: Boolean) : Function2<Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        // When the low two bits of the flags equal 2 and skipping is allowed, the body is skipped
        // and nothing below is drawn.
        if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val spinnerModifier = Modifier
            composer.call {
                if (loading) {
                    CircularProgressIndicator(spinnerModifier.size(16.dp), ColorTokens.muted, 2.dp)
                } else {
                    // Icon and text resource both follow the speaking flag. Change them together, or
                    // the label will describe the other state.
                    val icon = if (speaking) Icons.Filled.Stop else Icons.AutoMirrored.Filled.VolumeUp
                    val textRes = if (speaking) R.string.chat_speaking else R.string.chat_audio_ready
                    Icon(icon, stringResource(textRes), spinnerModifier.size(16.dp), ColorTokens.muted)
                }
            }
        }
        return Unit
    }
}
