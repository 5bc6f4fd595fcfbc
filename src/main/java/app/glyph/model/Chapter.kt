package app.glyph.model

/**
 * A single chapter.
 *
 * @param index            chapter position
 * @param titleEn          English title
 * @param titleAr          Arabic title
 * @param sceneImageUrl    optional illustration URL
 * @param ttsVoice         TTS voice id for narration
 * @param ttsStyle         TTS style hint
 * @param paragraphs       ordered narration blocks
 * @param interactions     interactions of the chapter
 */
data class Chapter(
    val index: Int,
    val titleEn: String,
    val titleAr: String,
    val sceneImageUrl: String?,
    val ttsVoice: String?,
    val ttsStyle: String?,
    val paragraphs: List<StoryParagraph>,
    val interactions: List<ChapterInteraction>,
)
