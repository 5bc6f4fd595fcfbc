/*
 * Keeps the app's colours as fixed Compose Color constants in one object, grouped as brand
 * accents, surfaces, text shades, interaction states and message colours. Composables read them
 * directly, as StoryCards does for its card background and text. Each explicit JvmName keeps the
 * Java getter name stable and matching the property.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's one colour palette: warm papyrus backgrounds, dark ink text, gold and forest accents.
 * Java reads each colour as its packed long through a static getter (ColorTokens.getSurface()).
 */
object ColorTokens {
    /**
     * Each literal is packed ARGB. The leading FF byte is full opacity, followed by the red, green
     * and blue bytes.
     */
    @JvmStatic @get:JvmName("getPrimary") val primary = Color(0xFF1E4D5C)
    @JvmStatic @get:JvmName("getOnPrimary") val onPrimary = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getSecondary") val secondary = Color(0xFF7A5C3E)
    @JvmStatic @get:JvmName("getAccent") val accent = Color(0xFFC8961E)
    @JvmStatic @get:JvmName("getOnAccent") val onAccent = Color(0xFF1F1A10)
    @JvmStatic @get:JvmName("getGold") val gold = Color(0xFFD4AF37)
    @JvmStatic @get:JvmName("getGoldAccent") val goldAccent = Color(0xFFF3D98B)
    @JvmStatic @get:JvmName("getForest") val forest = Color(0xFF2E5E4E)
    @JvmStatic @get:JvmName("getHighlight") val highlight = Color(0xFFB5651D)

    /**
     * Background and surface shades sit under text and cards, and the borders and dividers
     * separate them.
     */
    @JvmStatic @get:JvmName("getBackgroundCream") val backgroundCream = Color(0xFFF8F1E3)
    @JvmStatic @get:JvmName("getSurface") val surface = Color(0xFFFFFBF4)
    @JvmStatic @get:JvmName("getSurfaceVariant") val surfaceVariant = Color(0xFFEFE4D2)
    @JvmStatic @get:JvmName("getCardBackground") val cardBackground = Color(0xFFFFFFFF)
    @JvmStatic @get:JvmName("getBorderSubtle") val borderSubtle = Color(0xFFE3D7C3)
    @JvmStatic @get:JvmName("getDivider") val divider = Color(0xFFE8DECF)

    /**
     * Text shades for titles, body, secondary lines, labels and muted hints. StoryCards uses
     * textPrimary, textSecondary and label for its three text lines.
     */
    @JvmStatic @get:JvmName("getTextPrimary") val textPrimary = Color(0xFF2B2118)
    @JvmStatic @get:JvmName("getTextBody") val textBody = Color(0xFF3A3026)
    @JvmStatic @get:JvmName("getTextSecondary") val textSecondary = Color(0xFF5E5246)
    @JvmStatic @get:JvmName("getTextSlate") val textSlate = Color(0xFF475569)
    @JvmStatic @get:JvmName("getLabel") val label = Color(0xFF6B5E50)
    @JvmStatic @get:JvmName("getMuted") val muted = Color(0xFF8A7F72)

    // states: recording or selected, and idle
    @JvmStatic @get:JvmName("getActive") val active = Color(0xFFC0392B)
    /**
     * Pairs with active. StoryCards uses active for a favourite heart but muted, not inactive, for
     * an unset one.
     */
    @JvmStatic @get:JvmName("getInactive") val inactive = Color(0xFFB9AFA3)

    // messages
    @JvmStatic @get:JvmName("getSuccess") val success = Color(0xFF2E7D32)
    @JvmStatic @get:JvmName("getWarning") val warning = Color(0xFFED8C00)
    @JvmStatic @get:JvmName("getError") val error = Color(0xFFB3261E)
    @JvmStatic @get:JvmName("getInfo") val info = Color(0xFF1565C0)
}
