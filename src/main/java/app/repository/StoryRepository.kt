package app.repository

import app.analytics.Analytics
import app.api.AudioApi
import app.api.FavoritesApi
import app.api.InteractionApi
import app.glyph.model.Chapter
import app.glyph.model.ChapterInteraction
import app.glyph.model.Decision
import app.glyph.model.DecisionChoice
import app.glyph.model.GlyphDiscovery
import app.glyph.model.GlyphOption
import app.glyph.model.GlyphQuestion
import app.glyph.model.InteractionResult
import app.glyph.model.Story
import app.glyph.model.StoryParagraph
import app.glyph.model.StoryProgress
import app.glyph.model.StorySummary
import app.glyph.model.WriteWord
import app.network.ApiClient
import app.network.safeApiCall
import app.tts.TtsCache
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.talnetro.core.database.entity.StoryCacheEntity
import com.talnetro.core.database.entity.StoryProgressEntity
import com.talnetro.core.network.model.InteractionDto
import com.talnetro.core.network.model.StoryFullDto
import com.talnetro.core.network.model.StorySummaryDto
import dao.StoryCacheDao
import dao.StoryProgressDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.encodeToString

/**
 * The interactive stories: the library and each story from the backend, kept in story_cache for
 * reading offline; reading progress in Room and, for a signed-in user, in Firestore under
 * users/{uid}/story_progress; answers to interactions, narration audio and chapter images.
 */
class StoryRepository(
    val api: InteractionApi,
    val audioApi: AudioApi,
    val userApi: FavoritesApi,
    val auth: FirebaseAuth,
    val firestore: FirebaseFirestore,
    val progressDao: StoryProgressDao,
    val storyCache: StoryCacheDao,
    val ttsCache: TtsCache,
    val analytics: Analytics,
) {
    val json = ApiClient.json()

    suspend fun loadStories(): Result<List<StorySummary>> = safeApiCall { fetchStoriesList() }

    suspend fun getStory(storyId: String): Result<Story> = safeApiCall { fetchStory(storyId) }

    /** The progress of every story, keyed by story id, again after each change while collected. */
    fun observeProgress(): Flow<Map<String, StoryProgress>> = callbackFlow { ProgressSyncer(this@StoryRepository, this).sync() }

    fun getProgress(storyId: String): Flow<StoryProgress?> = StoryProgressObserver(this, storyId)()

    /** Saves [progress] in Room and, while a user is signed in, in Firestore, which syncs it. */
    suspend fun saveProgress(progress: StoryProgress) {
        val glyphs = json.encodeToString(progress.glyphsLearned)
        progressDao.upsert(
            StoryProgressEntity(progress.storyId, progress.chapterIndex, glyphs, progress.score, progress.completed, System.currentTimeMillis()),
        )
        val uid = auth.currentUser?.uid ?: return
        // Firestore queues the write while offline, so it is not awaited.
        firestore.collection("users").document(uid).collection("story_progress").document(progress.storyId).set(
            mapOf(
                "chapter_index" to progress.chapterIndex,
                "glyphs_learned" to progress.glyphsLearned,
                "score" to progress.score,
                "completed" to progress.completed,
            ),
        )
    }

    suspend fun submitInteraction(storyId: String, chapterIndex: Int, choiceIndex: Int, choiceId: String): Result<InteractionResult> =
        safeApiCall { RequestInteraction(this, storyId, chapterIndex, choiceIndex, choiceId)() }

    /** The URL of the chapter's scene image, generated on the server the first time. */
    suspend fun generateChapterImage(chapterId: Int, storyId: String): Result<String?> =
        safeApiCall { ChapterImageLoader(this, storyId, chapterId).load() }

    /** Narration audio of [text]; null when the server has nothing to say. */
    suspend fun synthesizeSpeech(text: String, language: String): Result<ByteArray?> =
        safeApiCall { NarrationLoader(this, text, language).load() }

    fun toModel(entity: StoryProgressEntity) = StoryProgress(
        storyId = entity.storyId,
        chapterIndex = entity.chapterIndex,
        glyphsLearned = runCatching { json.decodeFromString<List<String>>(entity.glyphsLearnedJson) }.getOrDefault(emptyList()),
        score = entity.score,
        completed = entity.completed,
    )

    /** Caches the library in its order; a story's cached chapters are kept. */
    internal suspend fun cacheStories(stories: List<StorySummaryDto>) {
        val now = System.currentTimeMillis()
        storyCache.upsertAll(
            stories.mapIndexed { index, dto ->
                StoryCacheEntity(dto.id, json.encodeToString(dto), storyCache.getStory(dto.id)?.fullJson, index, now)
            },
        )
    }

    /** Caches a whole story; it keeps its place in the library, or goes last. */
    internal suspend fun saveStory(dto: StoryFullDto) {
        val summary = StorySummaryDto(dto.id, dto.title, dto.description, dto.difficulty, dto.icon, dto.chapterCount)
        val sortOrder = storyCache.getStory(dto.id)?.sortOrder ?: Int.MAX_VALUE
        storyCache.upsert(StoryCacheEntity(dto.id, json.encodeToString(summary), json.encodeToString(dto), sortOrder, System.currentTimeMillis()))
    }
}

internal fun StorySummaryDto.toSummary() =
    StorySummary(id, title.en, title.ar, description.en, description.ar, difficulty, icon, chapterCount)

internal fun StoryFullDto.toStory() = Story(
    id = id,
    titleEn = title.en,
    titleAr = title.ar,
    icon = icon,
    chapters = chapters.map { chapter ->
        Chapter(
            index = chapter.index,
            titleEn = chapter.title.en,
            titleAr = chapter.title.ar,
            sceneImageUrl = chapter.sceneImageUrl,
            ttsVoice = chapter.ttsVoice,
            ttsStyle = chapter.ttsStyle,
            paragraphs = chapter.paragraphs.map { StoryParagraph(it.text.en, it.text.ar) },
            interactions = chapter.interactions.map { it.toInteraction() },
        )
    },
)

// Every interaction keeps its place: an answer names it by its index in the chapter.
private fun InteractionDto.toInteraction(): ChapterInteraction = when (type) {
    "glyph_discovery" -> GlyphDiscovery(gardinerCode, prompt.en, prompt.ar)
    "glyph_question" -> GlyphQuestion(gardinerCode, prompt.en, prompt.ar, options.map { GlyphOption(it.code, it.glyph) })
    "write_word" -> WriteWord(gardinerCode, prompt.en, prompt.ar)
    else -> Decision(prompt.en, prompt.ar, choices.map { DecisionChoice(it.id, it.text.en, it.text.ar, it.outcome.en, it.outcome.ar) })
}
