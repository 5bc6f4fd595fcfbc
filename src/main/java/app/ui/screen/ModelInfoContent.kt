package app.ui.screen

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.glyph.model.ScanResult
import app.ui.components.Badges
import app.ui.tone.BadgeTone
import com.talnetro.app.R

/**
 * Each constructor fixes caseIndex, so content and status always hold the types that the matching
 * case casts them back to.
 */
class ModelInfoContent : (Any?, Any?, Any?) -> Any? {
    val caseIndex: Int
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
            val d = p1 as FlowRowScope
            val p = p2 as Composer
            val intValue = (p3 as Number).toInt()
            // Mask 0x11 equal to 16 means bit 4 is set and bit 0 is clear. Only then, and if
            // skipping holds, are the badges skipped and skipToGroupEnd run instead.
            if ((intValue and 0x11) == 16 && p.skipping) {
                p.skipToGroupEnd()
            } else {
                val c = content as ScanResult
                var o3 = c.detectionSource
                p.startReplaceGroup(-253565045)
                if (o3 != null) {
                    // Known detection sources get a localized label, others are shown capitalized
                    if (o3 == "on_device_onnx") {
                        o3 = p.call { stringResource(R.string.scan_source_on_device) }
                    } else if (o3.contains("gemini", true)) {
                        o3 = p.call { stringResource(R.string.scan_source_ai_vision) }
                    } else if (o3.contains("ai_vision", true)) {
                        o3 = p.call { stringResource(R.string.scan_source_ai_vision) }
                    } else if (o3.contains("onnx_fallback", true)) {
                        o3 = p.call { stringResource(R.string.scan_source_onnx_fallback) }
                    } else if (o3.contains("onnx", true) && o3.contains("ai", true)) {
                        o3 = p.call { stringResource(R.string.scan_source_onnx_ai) }
                    } else if (o3.contains("onnx", true)) {
                        o3 = p.call { stringResource(R.string.scan_source_onnx) }
                    } else {
                        o3 = o3.replaceFirstChar { it.uppercase() }
                    }
                    val source: String = o3
                    p.call { Badges.badge(stringResource(R.string.scan_source, source), null, BadgeTone.Gold) }
                }
                // Each startReplaceGroup opened before a nullable field is closed by
                // endReplaceGroup, whether or not the value was null.
                p.endReplaceGroup()
                p.call { Badges.badge(stringResource(R.string.scan_score, score), null, status as BadgeTone) }
                p.startReplaceGroup(-253526079)
                val e = c.primaryTag
                if (e != null) {
                    val primary = e.replaceFirstChar { it.uppercase() }
                    p.call { Badges.badge(primary, null, BadgeTone.Muted) }
                }
                p.endReplaceGroup()
                val f = c.secondaryTag
                if (f != null) {
                    val secondary = f.replaceFirstChar { it.uppercase() }
                    p.call { Badges.badge(secondary, null, BadgeTone.Muted) }
                }
            }
            Unit
        }
    }
}
