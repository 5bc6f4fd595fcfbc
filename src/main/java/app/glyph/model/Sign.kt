package app.glyph.model

/**
 * A hieroglyphic sign of the dictionary, keyed by its Gardiner code.
 */
data class Sign(
    val code: String,
    val glyph: String,
    val transliteration: String,
    val description: String,
    val type: String,
    val typeName: String,
    val category: String,
    val categoryName: String,
    val reading: String?,
    val isPhonetic: Boolean,
    val funFact: String?,
    val speechText: String?,
    val pronunciationSound: String?,
    val pronunciationExample: String?,
    val logographicValue: String?,
    val determinativeClass: String?,
    val exampleUsages: List<ExampleUsage>,
    val relatedSigns: List<RelatedSign>,
)
