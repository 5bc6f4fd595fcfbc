// Stand-in for the app's REST backend (part of stubs/server): the catalogue it serves, read from
// the JSON files in stubs/server/data: Gardiner signs, categories, lessons and the alphabet,
// landmarks, and stories with their chapters and interactions.
package stubs.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File

fun JsonObject.str(key: String): String = (this[key] as? JsonPrimitive)?.contentOrNull ?: ""
fun JsonObject.list(key: String): List<JsonElement> = this[key] as? JsonArray ?: emptyList()
fun JsonObject.strings(key: String): List<String> = list(key).map { it.jsonPrimitive.content }
fun JsonObject.objects(key: String): List<JsonObject> = list(key).map { it.jsonObject }

/** A bilingual {en, ar} text in [lang], English when that language is missing. */
fun JsonObject.text(key: String, lang: String): String =
    (this[key] as? JsonObject)?.let { it.str(lang).ifEmpty { it.str("en") } } ?: ""

fun JsonObject.with(vararg fields: Pair<String, Any?>): JsonObject =
    JsonObject(this + fields.associate { (k, v) -> k to json(v) })

fun JsonObject.without(vararg keys: String): JsonObject = JsonObject(this - keys.toSet())

/** Kotlin values to JSON: strings, numbers, booleans, null, lists, maps and JSON itself. */
fun json(value: Any?): JsonElement = when (value) {
    null -> kotlinx.serialization.json.JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to json(v) })
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> error("not JSON: $value")
}

class Catalogue(private val dir: File) {
    private fun load(name: String) = Json.parseToJsonElement(File(dir, name).readText(Charsets.UTF_8)).jsonObject

    private val signData = load("signs.json")
    private val lessonData = load("lessons.json")
    val signs = signData.objects("signs")
    val signByCode = signs.associateBy { it.str("code") }
    private val categoryNames = signData["categories"]!!.jsonObject
    private val typeNames = signData["types"]!!.jsonObject
    val words = signData.objects("words")
    private val lessons = lessonData.objects("lessons")
    val landmarks = load("landmarks.json").objects("landmarks")
    val landmarkBySlug = landmarks.associateBy { it.str("slug") }
    val stories = load("stories.json").objects("stories")

    // ── Signs ──

    /** "Aa1" is in category "Aa", "G17" in "G". */
    fun categoryOf(code: String) = code.takeWhile { it.isLetter() }

    /** Gardiner order: category as the sign list orders them, then the number. */
    private val gardinerOrder = compareBy<JsonObject>(
        { categoryNames.keys.indexOf(categoryOf(it.str("code"))) },
        { it.str("code").dropWhile(Char::isLetter).toIntOrNull() ?: 0 },
    )

    fun glyphs(codes: List<String>) = codes.joinToString("") { signByCode[it]?.str("glyph") ?: "" }

    fun signDto(sign: JsonObject, lang: String): JsonObject {
        val category = categoryOf(sign.str("code"))
        return sign.without("related", "examples").with(
            "type_name" to typeNames[sign.str("type")]!!.jsonObject.str(lang),
            "category" to category,
            "category_name" to categoryNames[category]!!.jsonObject.str(lang),
            "example_usages" to sign.list("examples").map { i ->
                val word = words[i.jsonPrimitive.content.toInt()]
                mapOf(
                    "hieroglyphs" to glyphs(word.strings("codes")),
                    "transliteration" to word.str("transliteration"),
                    "translation" to word.str("translation"),
                )
            },
            "related_signs" to sign.strings("related").map { code ->
                val related = signByCode.getValue(code)
                mapOf(
                    "code" to code,
                    "unicode_char" to related.str("glyph"),
                    "transliteration" to related.str("transliteration"),
                    "reading" to related.str("reading"),
                    "type" to related.str("type"),
                )
            },
        )
    }

    /**
     * One page (1-based) of signs matching every filter given. The query matches codes, readings,
     * transliterations, descriptions and category names, ignoring case.
     */
    fun dictionary(query: String?, category: String?, type: String?, sort: String?, page: Int, pageSize: Int, lang: String): JsonObject {
        val q = query?.trim()?.lowercase().orEmpty()
        val matches = signs.filter { sign ->
            val code = sign.str("code")
            (category.isNullOrBlank() || categoryOf(code).equals(category, ignoreCase = true)) &&
                (type.isNullOrBlank() || sign.str("type").equals(type, ignoreCase = true)) &&
                (q.isEmpty() || listOf(code, sign.str("transliteration"), sign.str("reading"), sign.str("description"),
                    categoryNames[categoryOf(code)]!!.jsonObject.str(lang)).any { it.lowercase().contains(q) })
        }.sortedWith(
            when (sort) {
                "transliteration" -> compareBy { it.str("transliteration").lowercase() }
                "type" -> compareBy<JsonObject> { typeNames.keys.indexOf(it.str("type")) }.then(gardinerOrder)
                else -> gardinerOrder
            },
        )
        return buildJsonObject {
            put("signs", JsonArray(matches.drop((page - 1) * pageSize).take(pageSize).map { signDto(it, lang) }))
            put("total", matches.size)
            put("page", page)
            put("total_pages", (matches.size + pageSize - 1) / pageSize)
        }
    }

    fun alphabet(lang: String) = lessonData.strings("alphabet").map { signDto(signByCode.getValue(it), lang) }

    fun categories(lang: String) = signs.groupBy { categoryOf(it.str("code")) }
        .toSortedMap(compareBy { categoryNames.keys.indexOf(it) })
        .map { (code, members) ->
            mapOf("code" to code, "name" to categoryNames[code]!!.jsonObject.str(lang), "count" to members.size)
        }

    fun lesson(level: Int, lang: String): JsonObject? {
        val lesson = lessons.firstOrNull { it.str("level").toInt() == level } ?: return null
        val taught = lesson.strings("signs")
        val levels = lessons.map { it.str("level").toInt() }.sorted()
        return json(
            mapOf(
                "level" to level,
                "title" to lesson.text("title", lang),
                "subtitle" to lesson.text("subtitle", lang),
                "description" to lesson.text("description", lang),
                "tip" to lesson.text("tip", lang),
                "intro_paragraphs" to ((lesson["intro"] as JsonObject)[lang] ?: lesson["intro"]!!.jsonObject["en"]),
                "signs" to taught.map { signDto(signByCode.getValue(it), lang) },
                "example_words" to lesson.list("examples").map { i ->
                    val word = words[i.jsonPrimitive.content.toInt()]
                    val codes = word.strings("codes")
                    mapOf(
                        "hieroglyphs" to glyphs(codes),
                        "codes" to codes,
                        "transliteration" to word.str("transliteration"),
                        "translation" to word.str("translation"),
                        "highlight_codes" to codes.filter { it in taught },
                        "speech_text" to speechText(codes),
                    )
                },
                "practice_words" to lesson.objects("practice").map { word ->
                    val codes = word.strings("codes")
                    mapOf(
                        "hieroglyphs" to glyphs(codes),
                        "transliteration" to word.str("transliteration"),
                        "translation" to word.str("translation"),
                        "hint" to word.text("hint", lang),
                        "speech_text" to speechText(codes),
                    )
                },
                "prev_lesson" to levels.lastOrNull { it < level }?.let { mapOf("level" to it) },
                "next_lesson" to levels.firstOrNull { it > level }?.let { mapOf("level" to it) },
                "total_lessons" to levels.size,
            ),
        ).jsonObject
    }

    /** What to say for a word: the spoken sounds of its phonetic signs. */
    fun speechText(codes: List<String>) = codes.mapNotNull { signByCode[it] }
        .filter { it.str("is_phonetic") == "true" }
        .joinToString("-") { it.str("speech_text") }

    /**
     * [text] spelt with the alphabet signs, sound by sound: two-letter sounds (sh, kh, ...) first,
     * letters without a sign skipped, words kept apart by spaces.
     */
    fun write(text: String): JsonObject {
        val latin = lessonData["latin"]!!.jsonObject
        val codes = mutableListOf<String?>()
        val input = text.lowercase()
        var i = 0
        while (i < input.length) {
            val pair = if (i + 1 < input.length) input.substring(i, i + 2) else ""
            when {
                pair in latin -> { codes += latin[pair]!!.jsonArray.map { it.jsonPrimitive.content }; i += 2 }
                input[i].toString() in latin -> { codes += latin[input[i].toString()]!!.jsonArray.map { it.jsonPrimitive.content }; i++ }
                else -> { if (input[i].isWhitespace() && codes.lastOrNull() != null) codes += null; i++ }
            }
        }
        val written = codes.dropLastWhile { it == null }
        return json(
            mapOf(
                "hieroglyphs" to written.joinToString("") { code -> code?.let { signByCode.getValue(it).str("glyph") } ?: " " },
                "glyphs" to written.filterNotNull().map { code ->
                    val sign = signByCode.getValue(code)
                    mapOf(
                        "glyph_code" to code,
                        "unicode_char" to sign.str("glyph"),
                        "transliteration" to sign.str("transliteration"),
                        "description" to sign.str("description"),
                        "glyph_type" to sign.str("type"),
                    )
                },
                "mode" to "alphabetic",
                "input" to text,
                "provider" to "talnetro-stub",
            ),
        ).jsonObject
    }

    // ── Landmarks ──

    fun landmarkImage(base: String, slug: String, n: Int = 0) =
        "${base}images/landmarks/$slug${if (n > 0) "-$n" else ""}.png"

    /** The list row; significance carries the landmark's type, which the list filters on. */
    fun landmarkSummary(l: JsonObject, base: String) = mapOf(
        "id" to l.str("slug"),
        "name" to l.str("name"),
        "name_localized" to l.str("name_ar"),
        "location" to l.str("city"),
        "period" to l.str("period"),
        "significance" to l.str("type"),
        "thumbnail_url" to if (l["thumbnail"] != null) l.str("thumbnail") else landmarkImage(base, l.str("slug")),
        "is_featured" to (l.str("featured") == "true"),
        "popularity" to l.str("popularity").toInt(),
    )

    private val byPopularity = compareByDescending<JsonObject> { it.str("popularity").toInt() }.thenBy { it.str("name") }

    /** Landmarks of [type] (every type for null or "all") in [city] matching [search], most popular first. */
    fun landmarkList(search: String?, type: String?, city: String?): List<JsonObject> {
        val q = search?.trim()?.lowercase().orEmpty()
        return landmarks.filter { l ->
            (type.isNullOrBlank() || type == "all" || l.str("type").equals(type, ignoreCase = true)) &&
                (city.isNullOrBlank() || l.str("city").equals(city, ignoreCase = true)) &&
                (q.isEmpty() || listOf("name", "name_ar", "city", "type").any { l.str(it).lowercase().contains(q) })
        }.sortedWith(byPopularity)
    }

    fun landmarkCategories(): Map<String, Any> {
        fun counts(key: String) = landmarks.groupingBy { it.str(key) }.eachCount().entries
            .sortedByDescending { it.value }.map { mapOf("name" to it.key, "count" to it.value) }
        return mapOf("types" to counts("type"), "cities" to counts("city"), "total" to landmarks.size)
    }

    /** Featured and most popular landmarks, then one group per city with three or more. */
    fun recommendations(base: String): List<Map<String, Any>> {
        val groups = mutableListOf(
            mapOf("id" to "featured", "title" to "Featured", "landmarks" to landmarks.filter { it.str("featured") == "true" }.sortedWith(byPopularity)),
            mapOf("id" to "popular", "title" to "Most popular", "landmarks" to landmarks.sortedWith(byPopularity).take(5)),
        )
        landmarks.groupBy { it.str("city") }.filter { it.value.size >= 3 }.forEach { (city, members) ->
            groups += mapOf("id" to "city-${city.lowercase()}", "title" to "Around $city", "landmarks" to members.sortedWith(byPopularity))
        }
        return groups.map { g -> g + ("landmarks" to (g["landmarks"] as List<*>).map { landmarkSummary(it as JsonObject, base) }) }
    }

    /** How alike two landmarks are, with the reasons: same type, city, period, kings and gods. */
    private fun similarity(a: JsonObject, b: JsonObject): Pair<Double, List<String>> {
        val reasons = mutableListOf<String>()
        var score = 0.0
        if (a.str("type") == b.str("type")) { score += 0.4; reasons += "Also a ${b.str("type")}" }
        if (a.str("city") == b.str("city")) { score += 0.3; reasons += "Also in ${b.str("city")}" }
        if (a.str("period") == b.str("period")) { score += 0.2; reasons += "From the ${b.str("period")}" }
        (a.strings("kings_mentioned") intersect b.strings("kings_mentioned").toSet()).firstOrNull()?.let { score += 0.1; reasons += "Built or used by $it" }
        (a.strings("deities_referenced") intersect b.strings("deities_referenced").toSet()).firstOrNull()?.let { score += 0.1; reasons += "Linked to $it" }
        return Math.round(score * 100) / 100.0 to reasons
    }

    /** A landmark's page. lang "ar" puts the Arabic name and tags first. */
    fun landmarkDetail(l: JsonObject, lang: String, base: String): JsonObject {
        val slug = l.str("slug")
        val arabic = lang == "ar"
        val similar = landmarks.filter { it !== l }.map { it to similarity(l, it) }
            .filter { it.second.first > 0 }.sortedByDescending { it.second.first }.take(3)
        val image = if (l["thumbnail"] != null) l.str("thumbnail") else landmarkImage(base, slug)
        return json(
            mapOf(
                "id" to slug,
                "name" to l.str(if (arabic) "name_ar" else "name"),
                "name_localized" to l.str(if (arabic) "name" else "name_ar"),
                "location" to l.str("city"),
                "period" to l.str("period"),
                "dynasty" to l.str("dynasty"),
                "significance" to l.str("type"),
                "description" to l.str("description"),
                "popularity" to l.str("popularity").toInt(),
                "categories" to listOf(l.str("type"), l.str("period")),
                "coordinates" to l["coordinates"],
                "scale_reference" to l["scale_reference"],
                "thumbnail_url" to image,
                "original_image_url" to if (l["thumbnail"] != null) null else landmarkImage(base, slug, 1),
                "tags" to l[if (arabic) "tags_ar" else "tags"],
                "tags_translated" to l[if (arabic) "tags" else "tags_ar"],
                "is_featured" to (l.str("featured") == "true"),
                "images" to if (l["thumbnail"] != null) emptyList() else listOf(
                    mapOf("url" to landmarkImage(base, slug, 1), "caption" to l.str("name")),
                    mapOf("url" to landmarkImage(base, slug, 2), "caption" to "${l.str("name")}, ${l.str("city")}"),
                ),
                "sections" to listOf(mapOf("title" to "Significance", "content" to l.str("significance"))) + l.objects("sections"),
                "external_link" to l["external_link"],
                "related_landmarks" to similar.map { it.first.str("slug") },
                "kings_mentioned" to l["kings_mentioned"],
                "deities_referenced" to l["deities_referenced"],
                "external_references" to listOfNotNull(l["external_link"]),
                "related_places" to (l["related_places"] ?: emptyList<String>()),
                "children" to landmarks.filter { it.str("parent") == slug }.map {
                    mapOf("id" to it.str("slug"), "name" to it.str("name"), "name_localized" to it.str("name_ar"),
                        "location" to it.str("city"), "period" to it.str("period"))
                },
                "parent" to landmarkBySlug[l.str("parent")]?.let {
                    mapOf("id" to it.str("slug"), "name" to it.str("name"), "name_localized" to it.str("name_ar"))
                },
                "recommendations" to similar.map { (other, s) ->
                    mapOf("id" to other.str("slug"), "name" to other.str("name"), "score" to s.first, "reasons" to s.second)
                },
            ),
        ).jsonObject
    }

    // ── Stories ──

    fun story(id: String) = stories.firstOrNull { it.str("id") == id }

    fun storySummary(s: JsonObject) = s.without("chapters").with("chapter_count" to s.list("chapters").size)

    /**
     * The whole story as the reader gets it: answers, explanations and hints stay on the server,
     * question options carry their glyphs, and a generated scene image is linked.
     */
    fun storyFull(s: JsonObject, imageUrl: (Int) -> String?) = storySummary(s).with(
        "chapters" to s.objects("chapters").map { chapter ->
            chapter.with(
                "scene_image_url" to imageUrl(chapter.str("index").toInt()),
                "interactions" to chapter.objects("interactions").map { interaction ->
                    interaction.without("answer", "explanation", "hint", "transliteration").with(
                        "options" to interaction.strings("options").map { mapOf("code" to it, "glyph" to signByCode.getValue(it).str("glyph")) },
                    )
                },
            )
        },
    )

    /** The result of checking one answer, and the glyph learned by it (null when none). */
    class Verdict(val correct: Boolean, val learned: String?, val reply: JsonObject)

    /**
     * Checks [input] against interaction [step] of chapter [chapter]: a discovery is always right,
     * a question wants the right option (code or glyph), a writing task the word's signs (as glyphs,
     * codes or transliteration), a decision one of its choice ids. Null when there is no such step.
     */
    fun check(s: JsonObject, chapter: Int, step: Int, input: String): Verdict? {
        val interaction = s.objects("chapters").getOrNull(chapter)?.objects("interactions")?.getOrNull(step) ?: return null
        val type = interaction.str("type")
        val code = interaction.str("gardiner_code")
        val answer = input.trim()
        var choiceId: String? = null
        var outcome: JsonElement? = null
        val correct = when (type) {
            "glyph_question" -> answer.equals(code, ignoreCase = true) || answer == signByCode[code]?.str("glyph")
            "write_word" -> {
                val codes = interaction.strings("answer")
                answer.replace(" ", "") == glyphs(codes) || answer == interaction.str("transliteration") ||
                    answer.split(Regex("[^A-Za-z0-9]+")).filter { it.isNotEmpty() }.map { it.lowercase() } == codes.map { it.lowercase() }
            }
            "decision" -> {
                val choice = interaction.objects("choices").firstOrNull { it.str("id") == answer } ?: return null
                choiceId = answer
                outcome = choice["outcome"]
                true
            }
            else -> true
        }
        val reply = json(
            mapOf(
                "correct" to correct,
                "type" to type,
                "explanation" to interaction["explanation"],
                "outcome" to outcome,
                "hint" to if (correct) null else interaction["hint"],
                "correct_answer" to when (type) {
                    "glyph_question" -> code
                    "write_word" -> glyphs(interaction.strings("answer"))
                    else -> null
                },
                "target_glyph" to signByCode[code]?.str("glyph"),
                "gardiner_code" to code.ifEmpty { null },
                "choice_id" to choiceId,
            ),
        ).jsonObject
        return Verdict(correct, code.takeIf { correct && it.isNotEmpty() }, reply)
    }

    fun interactionCount(s: JsonObject) = s.objects("chapters").sumOf { it.list("interactions").size }
}
