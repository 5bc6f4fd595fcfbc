package app.rows

import app.glyph.model.DetectedGlyph
import app.glyph.model.Landmark
import app.glyph.model.LandmarkChild
import app.glyph.model.ScanHistorySummary
import app.speech.ui.LabelContent

/**
 * The keys of the app's lists: kind 0 a featured landmark, 1 a landmark's place, 2 a settings
 * label, 23 a saved scan, 24 a detected glyph. The library kinds are in MappingLambdaLibraryCopy.kt.
 */
class MappingLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        23 -> {
            p1 as ScanHistorySummary
            p1.id
        }
        0 -> {
            p1 as Landmark
            "ft_" + p1.slug
        }
        1 -> {
            p1 as LandmarkChild
            p1.slug
        }
        2 -> {
            p1 as LabelContent
            p1.contentIndex
        }
        24 -> {
            p1 as DetectedGlyph
            p1.gardinerCode
        }
        else -> Unit
    }
}
