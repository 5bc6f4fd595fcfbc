/*
 * Converts sign data between the network detail DTO, the database entity and the app's Sign model,
 * and builds search query strings. A detail DTO maps straight to a Sign or to an entity. The
 * entity stores example usages and related signs as JSON text, which entityToModel decodes back
 * through the shared lenient Json instance.
 */
package app.repository

import com.talnetro.core.database.entity.SignEntity
import com.talnetro.core.network.model.ExampleUsageDto
import com.talnetro.core.network.model.RelatedSignDto
import com.talnetro.core.network.model.SignDetailDto
import app.glyph.model.ExampleUsage
import app.glyph.model.RelatedSign
import app.glyph.model.Sign
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object SignMappers {
    /**
     * Ignoring unknown keys lets stored or fetched JSON carry fields the DTO classes lack without
     * failing to decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    // Builds a prefix search query from free text, or null when too short.
    fun cleanQuery(input: String): String? {
        // Strips everything except letters, digits and whitespace, then collapses whitespace runs,
        // so "  ka-ra!  sun " becomes "kara sun".
        val cleaned = input.trim()
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), "")
            .replace(Regex("\\s+"), " ")
            .trim()

        // Length is counted after cleaning, so "a!" cleans to "a" and returns null.
        if (cleaned.length < 2) return null

        val words = cleaned.split(" ").filter { it.isNotBlank() }
        if (words.isEmpty()) return null

        // Each word is double-quoted and a single * is appended after the last one, so "kara sun"
        // becomes "kara" "sun"*.
        return words.joinToString(" ") { "\"$it\"" } + "*"
    }

    fun entityToModel(entity: SignEntity): Sign {
        // A null JSON column and JSON that fails to decode both yield an empty list, so a
        // malformed row still maps to a Sign instead of throwing.
        val exampleUsages = entity.exampleUsagesJson?.let {
            try {
                json.decodeFromString<List<ExampleUsageDto>>(it)
                    .map { dto -> ExampleUsage(dto.hieroglyphs, dto.transliteration, dto.translation) }
            } catch (_: Exception) { emptyList() }
        } ?: emptyList()

        val relatedSigns = entity.relatedSignsJson?.let {
            try {
                json.decodeFromString<List<RelatedSignDto>>(it)
                    .map { dto -> RelatedSign(dto.code, dto.unicodeChar, dto.transliteration, dto.reading, dto.type) }
            } catch (_: Exception) { emptyList() }
        } ?: emptyList()

        // Every other field is copied one-to-one from the entity.
        return Sign(
            code = entity.code,
            glyph = entity.glyph,
            transliteration = entity.transliteration,
            description = entity.description,
            type = entity.type,
            typeName = entity.typeName,
            category = entity.category,
            categoryName = entity.categoryName,
            reading = entity.reading,
            isPhonetic = entity.isPhonetic,
            funFact = entity.funFact,
            speechText = entity.speechText,
            pronunciationSound = entity.pronunciationSound,
            pronunciationExample = entity.pronunciationExample,
            logographicValue = entity.logographicValue,
            determinativeClass = entity.determinativeClass,
            exampleUsages = exampleUsages,
            relatedSigns = relatedSigns,
        )
    }

    fun detailToModel(dto: SignDetailDto): Sign {
        // The optional pronunciation guide is flattened, so when it is absent both pronunciation
        // fields become null; missing example and related lists become empty.
        val guide = dto.pronunciationGuide
        return Sign(
            code = dto.code,
            glyph = dto.glyph,
            transliteration = dto.transliteration,
            description = dto.description,
            type = dto.type,
            typeName = dto.typeName,
            category = dto.category,
            categoryName = dto.categoryName,
            reading = dto.reading,
            isPhonetic = dto.isPhonetic,
            funFact = dto.funFact,
            speechText = dto.speechText,
            pronunciationSound = guide?.sound,
            pronunciationExample = guide?.example,
            logographicValue = dto.logographicValue,
            determinativeClass = dto.determinativeClass,
            exampleUsages = dto.exampleUsages?.map { ExampleUsage(it.hieroglyphs, it.transliteration, it.translation) } ?: emptyList(),
            relatedSigns = dto.relatedSigns?.map { RelatedSign(it.code, it.unicodeChar, it.transliteration, it.reading, it.type) } ?: emptyList(),
        )
    }

    fun detailToEntity(dto: SignDetailDto): SignEntity {
        // The lists are stored as encoded JSON rather than mapped, and stay null when the DTO
        // omits them; entityToModel later turns those nulls into empty lists.
        val guide = dto.pronunciationGuide
        return SignEntity(
            code = dto.code,
            glyph = dto.glyph,
            transliteration = dto.transliteration,
            description = dto.description,
            type = dto.type,
            typeName = dto.typeName,
            category = dto.category,
            categoryName = dto.categoryName,
            reading = dto.reading,
            isPhonetic = dto.isPhonetic,
            funFact = dto.funFact,
            speechText = dto.speechText,
            pronunciationSound = guide?.sound,
            pronunciationExample = guide?.example,
            logographicValue = dto.logographicValue,
            determinativeClass = dto.determinativeClass,
            exampleUsagesJson = dto.exampleUsages?.let { json.encodeToString(it) },
            relatedSignsJson = dto.relatedSigns?.let { json.encodeToString(it) },
        )
    }
}
