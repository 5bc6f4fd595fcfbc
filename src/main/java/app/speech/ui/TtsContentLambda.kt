package app.speech.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.call
import app.theme.ColorTokens

// Composable lambda bodies shared by several screens; [kind] selects the body.
class TtsContentLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Dispatches on `kind`. Every branch casts p1, p2, `first` and `second` to the types that
     * branch expects, so a wrong kind for a given pair of values fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val baseModifier = Modifier
        val unit = Unit
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null `first` throws at this cast, as does any value that is not a
                    // PlaybackState.
                    when (first as PlaybackState) {
                        PlaybackState.IDLE -> {
                            composer.startReplaceGroup(-187894726)
                            // IDLE and PLAYING draw an icon at 18 dp with `second` as its
                            // description. LOADING draws an indicator at 16 dp and does not use
                            // `second`.
                            val icon = Icons.AutoMirrored.Filled.VolumeUp
                            val tint = ColorTokens.muted
                            val iconModifier = baseModifier.size(18.dp)
                            composer.call { Icon(icon, second as String, iconModifier, tint) }
                            composer.endReplaceGroup()
                        }
                        PlaybackState.LOADING -> {
                            composer.startReplaceGroup(271041991)
                            composer.call { CircularProgressIndicator(baseModifier.size(16.dp), ColorTokens.accent, 2.dp) }
                            composer.endReplaceGroup()
                        }
                        PlaybackState.PLAYING -> {
                            composer.startReplaceGroup(-187431958)
                            val icon = Icons.Filled.Stop
                            val tint = ColorTokens.accent
                            val iconModifier = baseModifier.size(18.dp)
                            composer.call { Icon(icon, second as String, iconModifier, tint) }
                            composer.endReplaceGroup()
                        }
                    }
                }
            }
        }
        return unit
    }
}
