package app.glyph.model

import android.icu.lang.UCharacter

/**
 * A glyph found in an image, with its bounding box and classification.
 */
data class DetectedGlyph(
    val bbox: List<Double>,
    val detectionConfidence: Float,
    val gardinerCode: String,
    val classConfidence: Float,
) {
    /**
     * The sign as its Unicode character, found by its Gardiner code in the Egyptian Hieroglyphs
     * block (N35 is EGYPTIAN HIEROGLYPH N035); a code that Unicode lacks stays as it is.
     */
    val unicode: String
        get() {
            val parts = Regex("([A-Za-z]+)(\\d+)([A-Za-z]*)").matchEntire(gardinerCode)?.groupValues ?: return gardinerCode
            val name = "EGYPTIAN HIEROGLYPH " + parts[1].uppercase() + parts[2].padStart(3, '0') + parts[3].uppercase()
            val codePoint = UCharacter.getCharFromName(name)
            return if (codePoint < 0) gardinerCode else String(Character.toChars(codePoint))
        }
}
