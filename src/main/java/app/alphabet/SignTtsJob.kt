package app.alphabet

import com.talnetro.app.R
import app.logging.AppLogger
import app.transliteration.MessageType
import kotlinx.coroutines.flow.first

internal suspend fun SignViewModel.playSignTts(signId: String) {
    // The speed and the dictionary-audio (cloud) switch are read once per call.
    val speed    = ttsPreferences.speed.first()
    val useCloud = ttsPreferences.dictionaryEnabled.first()
    // Without cloud, it speaks on the device with no toast or network call.
    if (!useCloud) { audioPlayer.speakLocally(signId, speed); return }

    toastController.show(strings.getString(R.string.browse_loading_audio), MessageType.Info)
    // A null body, a failed request and the play fallback all end in local speech.
    repository.synthesizeSpeech(signId)
        .onSuccess { bytes ->
            if (bytes != null) audioPlayer.play(bytes, "sign_tts_", speed) { audioPlayer.speakLocally(signId, speed) }
            else audioPlayer.speakLocally(signId, speed)
        }
        .onFailure { e ->
            AppLogger.log(e, "Sign TTS failed; falling back to local voice")
            audioPlayer.speakLocally(signId, speed)
        }
}
