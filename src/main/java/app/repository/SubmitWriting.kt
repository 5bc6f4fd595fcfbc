/*
 * Sends text with a session id to the writing API and returns its glyph breakdown as WriteGlyph
 * models, together with the reply's hieroglyphs and mode fields.
 */
package app.repository

import app.glyph.model.WriteGlyph
import app.glyph.model.WriteResult
import com.talnetro.core.data.ApiException
import com.talnetro.core.network.model.WriteRequest

class SubmitWriting(
    private val repository: DictionaryRepository,
    private val text: String,
    private val sessionId: String,
) {
    suspend operator fun invoke(): WriteResult {
        val response = repository.writingApi.write(
            WriteRequest(text = text, sessionId = sessionId),
        )
        // Any non-2xx status ends the call with an ApiException carrying the code.
        if (!response.isSuccessful) throw ApiException("Write failed: ${response.code()}")
        val body = response.body()!!
        return WriteResult(
            hieroglyphs = body.hieroglyphs,
            glyphs = body.glyphs.map { dto ->
                WriteGlyph(
                    glyphCode = dto.glyphCode,
                    unicodeChar = dto.unicodeChar,
                    transliteration = dto.transliteration,
                    description = dto.description,
                    glyphType = dto.glyphType,
                )
            },
            mode = body.mode,
        )
    }
}
