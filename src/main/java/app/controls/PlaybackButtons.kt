package app.controls

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.composable
import app.speech.ui.PlaybackState
import app.speech.ui.TtsContentLambda
import com.talnetro.app.R

object PlaybackButtons {
    /** A speak button whose icon follows [state]: a speaker, a spinner while the audio loads, a stop sign while it plays. */
    @Composable
    fun PlayButton(state: PlaybackState, onClick: () -> Any?) {
        val description = stringResource(R.string.speak)
        IconButton({ onClick() }, content = composable(TtsContentLambda(0, state, description)))
    }
}
