// Stand-in for the AI services behind the app's REST backend (part of stubs/server): speech
// synthesis, transcription, glyph reading, landmark recognition, the chat guide and scene images.
// None is a model: each computes its answer from the request (text length, a digest of the bytes,
// the facts of the catalogue).
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

fun digest(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

/** Byte [i] of a digest as 0..255. */
private fun ByteArray.u(i: Int) = this[i % size].toInt() and 0xff

class StandIns(private val catalogue: Catalogue) {

    /**
     * 16 kHz mono 16-bit WAV, 80 ms of tone per character (at least 300 ms), the pitch following
     * each character.
     */
    fun speech(text: String): ByteArray {
        val rate = 16_000
        val perChar = rate * 80 / 1000
        val samples = maxOf(text.length * perChar, rate * 300 / 1000)
        val pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (n in 0 until samples) {
            val c = text.getOrElse(n / perChar) { ' ' }
            val hz = if (c.isWhitespace()) 0.0 else 180.0 + (c.code % 32) * 12
            pcm.putShort((sin(2 * PI * hz * n / rate) * 8000).toInt().toShort())
        }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(samples * 2)
        return header.array() + pcm.array()
    }

    private val vocabulary = mapOf(
        "en" to listOf("ankh", "scribe", "pharaoh", "temple", "river", "sun", "star", "pyramid", "name", "life", "Karnak", "owl"),
        "ar" to listOf("عنخ", "كاتب", "فرعون", "معبد", "نهر", "شمس", "نجمة", "هرم", "اسم", "حياة", "الكرنك", "بومة"),
    )

    /** One word per 8 KB of audio (up to 12), each picked by the audio's digest; null for no audio. */
    fun transcribe(audio: ByteArray, language: String): String? {
        if (audio.isEmpty()) return null
        val words = vocabulary[language.take(2)] ?: vocabulary.getValue("en")
        val d = digest(audio)
        return (0 until minOf(12, 1 + audio.size / 8192)).joinToString(" ") { words[d.u(it) % words.size] }
    }

    /**
     * Reads two to five signs, chosen by the image's digest, laid out right to left as Egyptian
     * is read. The reading, translation and timings follow from the signs and the image size.
     */
    fun scan(image: ByteArray, note: String): JsonObject {
        val d = digest(image)
        val count = 2 + d.u(0) % 4
        val codes = (1..count).map { catalogue.signs[d.u(it) % catalogue.signs.size].str("code") }
        val signs = codes.map { catalogue.signByCode.getValue(it) }
        val confidences = (1..count).map { 0.7f + d.u(it + 8) / 255f * 0.29f }
        val word = catalogue.words.firstOrNull { it.strings("codes") == codes }
        val phonetic = signs.filter { it.str("is_phonetic") == "true" }
        val transliteration = phonetic.joinToString("") { it.str("transliteration") }
        val translation = word?.str("translation") ?: signs.joinToString(", ") { it.str("description").lowercase() }
        val kb = image.size / 1024.0
        val timing = mapOf("detection" to 40 + kb, "classification" to 12.0 * count, "transliteration" to 3.0, "translation" to 5.0)
        return json(
            mapOf(
                "success" to true,
                "english_transliteration" to transliteration,
                "english_translation" to translation,
                "green_line_reading" to transliteration,
                "red_line_reading" to phonetic.joinToString("-") { it.str("reading") },
                "mdc_code" to codes.joinToString("-"),
                "category_description" to catalogue.signDto(signs[0], "en").str("category_name"),
                "detected_glyphs" to codes.mapIndexed { i, code ->
                    val x = 1000.0 - (i + 1) * (1000.0 / count)
                    mapOf("box" to listOf(x, 300.0, x + 1000.0 / count - 10, 700.0), "confidence" to confidences[i],
                        "code" to code, "class_confidence" to confidences[i] - 0.05f)
                },
                "timing" to timing + ("total" to timing.values.sum()),
                "detection_method" to "digest",
                "python_success" to true,
                "ai_reading" to mapOf("text" to "These signs read $transliteration: $translation." + if (note.isBlank()) "" else " ($note)"),
                "contains_proper_names" to ("V10" in codes),
                "warnings" to if (image.size < 20_000) listOf("Low resolution image: small signs may be misread") else emptyList(),
                "confidence_summary" to mapOf("average" to confidences.average(), "min" to confidences.min(), "max" to confidences.max(), "count" to count),
            ),
        ).jsonObject
    }

    /** The three landmarks the photo's digest ranks highest, with falling confidences. */
    fun identify(image: ByteArray): JsonObject {
        val d = digest(image)
        val ranked = catalogue.landmarks.sortedBy { digest(d + it.str("slug").toByteArray()).u(0) }.take(3)
        val confidences = listOf(0.55 + d.u(1) / 255.0 * 0.4, 0.05 + d.u(2) / 255.0 * 0.2, 0.01 + d.u(3) / 255.0 * 0.04)
        val top = ranked[0]
        return json(
            mapOf(
                "slug" to top.str("slug"),
                "name" to top.str("name"),
                "confidence" to confidences[0],
                "source" to "digest",
                "agreement" to if (confidences[0] > 0.8) "full" else "partial",
                "description" to top.str("description"),
                "is_known_landmark" to true,
                "is_egyptian" to true,
                "top3" to ranked.mapIndexed { i, l ->
                    mapOf("slug" to l.str("slug"), "name" to l.str("name"), "confidence" to confidences[i], "source" to "digest")
                },
            ),
        ).jsonObject
    }

    /**
     * The guide's reply: facts of the landmark asked about (by [landmarkSlug], or named in the
     * message), else of a sign named by code or reading, else an invitation to ask about one.
     */
    fun chatReply(message: String, landmarkSlug: String?): String {
        val text = message.lowercase()
        val landmark = catalogue.landmarkBySlug[landmarkSlug] ?: catalogue.landmarks.firstOrNull { l ->
            text.contains(l.str("name").lowercase()) || l.str("slug").split('-').any { it.length > 4 && text.contains(it) }
        }
        if (landmark != null) {
            val kings = landmark.strings("kings_mentioned")
            return buildString {
                append("${landmark.str("name")} is in ${landmark.str("city")}, from the ${landmark.str("period")}. ")
                append("${landmark.str("significance")}. ${landmark.str("description")}")
                if (kings.isNotEmpty()) append(" Kings linked to it: ${kings.joinToString(", ")}.")
            }
        }
        val sign = catalogue.signs.firstOrNull { s ->
            Regex("\\b${s.str("code").lowercase()}\\b").containsMatchIn(text) ||
                (s.str("reading").length > 3 && text.contains(s.str("reading").lowercase()))
        }
        if (sign != null) {
            return "The sign ${sign.str("glyph")} (${sign.str("code")}, ${sign.str("description").lowercase()}) is read " +
                "${sign.str("reading")}. ${sign.str("fun_fact")}"
        }
        return "You asked: \"${message.trim()}\". I can tell you about Egypt's monuments, such as Karnak Temple " +
            "or the Pyramids of Giza, and about hieroglyphs such as the ankh or the sign G17."
    }

    /** A plain PNG: a sky band over a ground band, their colours taken from [seed]'s digest. */
    fun image(seed: String, width: Int, height: Int): ByteArray {
        val d = digest(seed.toByteArray())
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(d.u(0) / 2 + 100, d.u(1) / 2 + 100, d.u(2) / 4 + 180)
        g.fillRect(0, 0, width, height * 2 / 3)
        g.color = Color(d.u(3) / 4 + 170, d.u(4) / 4 + 130, d.u(5) / 4 + 60)
        g.fillRect(0, height * 2 / 3, width, height - height * 2 / 3)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
