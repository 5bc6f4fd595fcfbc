package app.tts

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * Synthesized speech kept in the app's cache directory, one file per text, voice and the surface
 * that asked for it.
 */
class TtsCache(context: Context) {

    private val dir = File(context.cacheDir, "tts")

    fun get(text: String, voice: String, surface: String): ByteArray? =
        file(text, voice, surface).takeIf { it.isFile }?.readBytes()

    fun put(text: String, voice: String, surface: String, bytes: ByteArray) {
        dir.mkdirs()
        file(text, voice, surface).writeBytes(bytes)
    }

    private fun file(text: String, voice: String, surface: String): File {
        val digest = MessageDigest.getInstance("SHA-256").digest("$surface\n$voice\n$text".toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }
}
