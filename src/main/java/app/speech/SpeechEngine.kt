package app.speech

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.logging.AppLogger
import java.io.File

/**
 * The app's speech: the device voice (Android TextToSpeech) and playback of the audio that the
 * server synthesises, written to a cache file first. One clip plays at a time.
 */
class SpeechEngine(private val context: Context) {
    private var player: MediaPlayer? = null
    private var finishPlayback: (() -> Unit)? = null
    private var localTts: TextToSpeech? = null
    private var localReady = false
    private var pending: Pair<String, Float>? = null

    /** Speaks [text] on [tts] at [rate]; [onDone] runs when it ends, fails or cannot start. */
    fun speak(tts: TextToSpeech?, text: String, rate: Float, onDone: () -> Unit) {
        if (tts == null || !tts.trySetLanguage(text)) return onDone()
        tts.setSpeechRate(rate)
        tts.setOnUtteranceProgressListener(
            object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) = Unit

                override fun onDone(utteranceId: String?) = onDone()

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) = onDone()
            },
        )
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID) != TextToSpeech.SUCCESS) onDone()
    }

    /** Speaks [text] with the device voice, which starts on first use; until it is ready the last text waits. */
    fun speakLocally(text: String, speed: Float) {
        val tts = localTts
        if (tts != null && localReady) return speak(tts, text, speed) {}
        pending = text to speed
        if (tts == null) {
            localTts = TextToSpeech(context.applicationContext) { status ->
                localReady = status == TextToSpeech.SUCCESS
                val (waiting, rate) = pending ?: return@TextToSpeech
                pending = null
                if (localReady) speak(localTts, waiting, rate) {}
            }
        }
    }

    /**
     * Plays audio [bytes] (a WAV file) at [speed] and [volume]. [onDone] runs when it ends or when
     * another clip or [release] stops it; [onError] instead when it cannot be played.
     */
    fun play(
        bytes: ByteArray,
        prefix: String,
        speed: Float = 1f,
        volume: Float = 1f,
        onDone: () -> Unit = {},
        onError: () -> Unit = {},
    ) {
        stopPlayback()
        val file = File.createTempFile(prefix, ".wav", context.cacheDir)
        val mediaPlayer = MediaPlayer()
        // Each clip ends once: by completing, failing or being stopped.
        var ended = false
        fun end(callback: () -> Unit) {
            if (ended) return
            ended = true
            mediaPlayer.release()
            file.delete()
            if (player === mediaPlayer) {
                player = null
                finishPlayback = null
            }
            callback()
        }
        try {
            file.writeBytes(bytes)
            mediaPlayer.setDataSource(file.path)
            mediaPlayer.setVolume(volume, volume)
            mediaPlayer.setOnCompletionListener { end(onDone) }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                end(onError)
                true
            }
            mediaPlayer.prepare()
            if (speed != 1f) mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(speed)
            player = mediaPlayer
            finishPlayback = { end(onDone) }
            mediaPlayer.start()
        } catch (e: Exception) {
            AppLogger.warn(e, "Audio playback failed")
            end(onError)
        }
    }

    /** Stops playback and the device voice, and frees them. */
    fun release() {
        stopPlayback()
        localTts?.shutdown()
        localTts = null
        localReady = false
    }

    private fun stopPlayback() {
        player?.stop()
        finishPlayback?.invoke()
    }

    private companion object {
        const val UTTERANCE_ID = "speech_engine"
    }
}
