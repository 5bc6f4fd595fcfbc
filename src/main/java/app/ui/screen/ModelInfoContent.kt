/*
 * Emits the badge row for one scan result inside a FlowRow. It shows an optional detection-source
 * badge, a score badge whose tone comes from the caller, and optional primary and secondary tag
 * badges. The single constructor sets caseIndex to 0, and invoke has only an else branch, so every
 * call runs the same body. When the changed flags and the composer allow skipping, the whole body
 * is skipped.
 */
package app.ui.screen

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.glyph.model.ScanResult
import app.ui.components.Badges
import app.ui.tone.BadgeTone
import com.talnetro.app.R

class ModelInfoContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Always 0 from the constructor; invoke does not branch on it.
     */
    val caseIndex: Int
    /**
     * Stored as Any? but always a ScanResult from the constructor, and cast back in invoke.
     */
    val content: Any?
    val status: Any?
    val score: Int

    constructor(content: ScanResult, score: Int, status: BadgeTone) {
        caseIndex = 0
        this.content = content
        this.score = score
        this.status = status
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        else -> {
            val flowRowScope = p1 as FlowRowScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Mask 0x11 equal to 16 means bit 4 is set and bit 0 is clear. Only then, and if
            // skipping holds, are the badges skipped and skipToGroupEnd run instead.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val result = content as ScanResult
                var sourceLabel = result.detectionSource
                // The source badge sits in its own replace group with a fixed key, so its slots
                // stay consistent when detectionSource switches between null and a value.
                composer.startReplaceGroup(-253565045)
                if (sourceLabel != null) {
                    // Known detection sources get a localized label, others are shown capitalized
                    if (sourceLabel == "on_device_onnx") {
                        sourceLabel = composer.call { stringResource(R.string.scan_source_on_device) }
                    } else if (sourceLabel.contains("gemini", true)) {
                        sourceLabel = composer.call { stringResource(R.string.scan_source_ai_vision) }
                    } else if (sourceLabel.contains("ai_vision", true)) {
                        sourceLabel = composer.call { stringResource(R.string.scan_source_ai_vision) }
                    } else if (sourceLabel.contains("onnx_fallback", true)) {
                        // The fallback check comes before the plain onnx checks, so a value such
                        // as "onnx_fallback" gets the fallback label rather than the generic onnx
                        // one.
                        sourceLabel = composer.call { stringResource(R.string.scan_source_onnx_fallback) }
                    } else if (sourceLabel.contains("onnx", true) && sourceLabel.contains("ai", true)) {
                        // Matching ignores case and is reached only after the earlier checks fail,
                        // so "ONNX_AI" gets this label, while "onnx_ai_vision" was already matched
                        // as AI vision.
                        sourceLabel = composer.call { stringResource(R.string.scan_source_onnx_ai) }
                    } else if (sourceLabel.contains("onnx", true)) {
                        sourceLabel = composer.call { stringResource(R.string.scan_source_onnx) }
                    } else {
                        // An unrecognised source such as "cloud" is shown as "Cloud"; only the
                        // first character is uppercased.
                        sourceLabel = sourceLabel.replaceFirstChar { it.uppercase() }
                    }
                    val source: String = sourceLabel
                    // The label is inserted into the scan_source format string and always uses the
                    // Gold tone.
                    composer.call { Badges.badge(stringResource(R.string.scan_source, source), null, BadgeTone.Gold) }
                }
                // Each startReplaceGroup opened before a nullable field is closed by
                // endReplaceGroup, whether or not the value was null.
                composer.endReplaceGroup()
                // The score badge is always shown, and its tone is the one chosen by the caller.
                composer.call { Badges.badge(stringResource(R.string.scan_score, score), null, status as BadgeTone) }
                composer.startReplaceGroup(-253526079)
                val primaryTag = result.primaryTag
                if (primaryTag != null) {
                    // A tag like "rune" is shown as "Rune".
                    val primary = primaryTag.replaceFirstChar { it.uppercase() }
                    composer.call { Badges.badge(primary, null, BadgeTone.Muted) }
                }
                composer.endReplaceGroup()
                val secondaryTag = result.secondaryTag
                if (secondaryTag != null) {
                    val secondary = secondaryTag.replaceFirstChar { it.uppercase() }
                    // The secondary tag badge appears only when the field is non-null.
                    composer.call { Badges.badge(secondary, null, BadgeTone.Muted) }
                }
            }
            Unit
        }
    }
}
