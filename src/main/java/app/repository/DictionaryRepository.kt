package app.repository

import app.api.AudioApi
import app.api.DictionaryApi
import app.api.WritingApi
import app.cache.CategoryDao
import app.cache.SignDao
import app.glyph.model.Sign
import app.glyph.model.SignPage
import app.glyph.model.WriteResult
import app.network.safeApiCall
import app.tts.TtsCache

/**
 * The sign dictionary, alphabet, lessons, categories, pronunciation audio and hieroglyph writing.
 * Signs and categories are fetched from the network first, with the Room cache as the offline
 * fallback. Every operation returns a Result.
 */
class DictionaryRepository(
    val api: DictionaryApi,
    val writingApi: WritingApi,
    val speechApi: AudioApi,
    val signCache: SignDao,
    val categoryCache: CategoryDao,
    val audioCache: TtsCache,
) {
    suspend fun getSigns(page: Int, limit: Int): Result<SignPage> =
        safeApiCall { fetchSignList(null, null, null, page, limit, null) }

    suspend fun getSign(code: String, locale: String): Result<Sign> = safeApiCall { fetchSign(code, locale) }

    /** Every cached sign of [category], unpaged. */
    suspend fun signsByCategory(category: String): List<Sign> =
        signCache.byCategory(category, Int.MAX_VALUE, 0).map { SignMappers.entityToModel(it) }

    suspend fun fetchAlphabet(lang: String): Result<List<Sign>> = safeApiCall { AlphabetLoader(this, lang).load() }

    suspend fun fetchLesson(level: Int, lang: String) = safeApiCall { LessonLoader(this, level, lang).load() }

    suspend fun getLesson(lang: String, lessonId: String) = fetchLesson(lessonId.toInt(), lang)

    /** The category codes, which the dictionary filters by. */
    suspend fun fetchCategories(lang: String): Result<List<String>> =
        safeApiCall { CategoryLoader(this, lang).load().map { it.code } }

    /** Dictionary audio for [text]; null when the server has nothing to say. */
    suspend fun fetchDictionaryAudio(text: String): Result<ByteArray?> = safeApiCall { FetchPronunciationAudio(this, text)() }

    suspend fun synthesizeSpeech(text: String) = fetchDictionaryAudio(text)

    suspend fun write(text: String, sessionId: String): Result<WriteResult> =
        safeApiCall { SubmitWriting(this, text, sessionId)() }
}
