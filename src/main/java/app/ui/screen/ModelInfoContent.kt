package app.ui.screen

import D.d0_2
import X2.L_2
import app.glyph.model.GlyphOption
import app.glyph.model.ScanResult
import app.ui.components.Badges
import app.ui.state.ScanUiState
import app.ui.tone.BadgeTone
import app.ui2.ActionRow

/**
 * Each constructor fixes caseIndex, so content and status always hold the types that the matching
 * case casts them back to.
 */
class ModelInfoContent : (Any?, Any?, Any?) -> Any? {
    val caseIndex: Int
    val content: Any?
    val status: Any?
    val score: Int

    constructor(content: GlyphOption, status: ScanUiState, score: Int) {
        caseIndex = 1
        this.content = content
        this.status = status
        this.score = score
    }

    constructor(content: ScanResult, score: Int, status: BadgeTone) {
        caseIndex = 0
        this.content = content
        this.score = score
        this.status = status
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val d = p1 as d0_2
            val p = p2 as i0.p_2
            val intValue = (p3 as Number).toInt()
            // Mask 0x11 equal to 16 means bit 4 is set and bit 0 is clear. Only then, and if p.E()
            // holds, are the badges skipped and p.X() run instead.
            if ((intValue and 0x11) == 16 && p.E()) {
                p.X()
            } else {
                val c = content as ScanResult
                var o3 = c.detectionSource
                p.d0(-253565045)
                if (o3 != null) {
                    // Known detection sources get a localized label, others are shown capitalized
                    if (o3 == "on_device_onnx") {
                        o3 = B2.E_2.l(p, 1131145562, 2131755559, p, false)
                    } else if (o3.contains("gemini", true)) {
                        o3 = B2.E_2.l(p, 1131149498, 2131755557, p, false)
                    } else if (o3.contains("ai_vision", true)) {
                        o3 = B2.E_2.l(p, 1131153530, 2131755557, p, false)
                    } else if (o3.contains("onnx_fallback", true)) {
                        o3 = B2.E_2.l(p, 1131157694, 2131755562, p, false)
                    } else if (o3.contains("onnx", true) && o3.contains("ai", true)) {
                        o3 = B2.E_2.l(p, 1131163096, 2131755561, p, false)
                    } else if (o3.contains("onnx", true)) {
                        o3 = B2.E_2.l(p, 1131166901, 2131755560, p, false)
                    } else {
                        p.d0(1131169615)
                        p.q(false)
                        o3 = o3.replaceFirstChar { it.uppercase() }
                    }
                    Badges.badge(L_2.U(2131755526, arrayOf<Any?>(o3), p), null, BadgeTone.Gold, p, 384)
                }
                // Each p.d0 opened before a nullable field is closed by p.q(false), whether or not
                // the value was null.
                p.q(false)
                Badges.badge(L_2.U(2131755523, arrayOf<Any?>(score), p), null, status as BadgeTone, p, 0)
                p.d0(-253526079)
                var e = c.primaryTag
                if (e != null) {
                    e = e.replaceFirstChar { it.uppercase() }
                    Badges.badge(e, null, BadgeTone.Muted, p, 384)
                }
                p.q(false)
                var f = c.secondaryTag
                if (f != null) {
                    f = f.replaceFirstChar { it.uppercase() }
                    Badges.badge(f, null, BadgeTone.Muted, p, 384)
                }
            }
            Unit
        }
        else -> {
            val b = p1 as F.b_2
            val p = p2 as i0.p_2
            val intValue = (p3 as Number).toInt()
            if ((intValue and 0x11) == 16 && p.E()) {
                p.X()
            } else {
                // The row is selected when its own index, held in score, equals the state's
                // selected index.
                val z = (status as ScanUiState).selectedIndex == score
                ActionRow.optionRow(content as GlyphOption, z, null, p, 0)
            }
            Unit
        }
    }
}
