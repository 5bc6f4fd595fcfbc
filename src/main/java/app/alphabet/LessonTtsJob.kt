package app.alphabet

import com.talnetro.app.R
import app.logging.AppLogger
import app.transliteration.MessageType
import kotlinx.coroutines.flow.first

internal suspend fun LessonViewModel.playLessonTts(lessonId: String) {
    // The speed and the dictionary-audio (cloud) switch are read once per call.
    val speed    = ttsPreferences.speed.first()
    val useCloud = ttsPreferences.dictionaryEnabled.first()
    // Without cloud, it speaks on the device and skips the toast and the network call.
    if (!useCloud) { audioPlayer.speakLocally(lessonId, speed); return }

    toastController.show(strings.getString(R.string.browse_loading_audio), MessageType.Info)
    // A null body, a failed request and the play fallback all end in local speech.
    repository.synthesizeSpeech(lessonId)
        .onSuccess { bytes ->
            if (bytes != null) audioPlayer.play(bytes, "lesson_tts_", speed) { audioPlayer.speakLocally(lessonId, speed) }
            else audioPlayer.speakLocally(lessonId, speed)
        }
        .onFailure { e ->
            AppLogger.log(e, "Lesson TTS failed; falling back to local voice")
            audioPlayer.speakLocally(lessonId, speed)
        }
}
