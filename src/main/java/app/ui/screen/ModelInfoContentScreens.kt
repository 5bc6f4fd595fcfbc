/*
 * Composable body for a three-argument call whose only branch draws one option row, marked as
 * selected when the state's chosen index equals this row's score. Both constructors fill the same
 * fields, but invoke always needs content to be a GlyphOption and status a ScanUiState.
 */
package app.ui.screen

import D.d0_2
import X2.L_2
import app.glyph.model.GlyphOption
import app.glyph.model.ScanResult
import app.ui.components.Badges
import app.ui.state.ScanUiState
import app.ui.tone.BadgeTone
import app.ui2.ScanResultViews

// Kind 1 of ModelInfoContent (a quiz option row), out of the build until its screen exists.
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
        else -> {
            val b = p1 as F.b_2
            val p = p2 as i0.p_2
            val intValue = (p3 as Number).toInt()
            // Flags of 16 (bit 4 set, bit 0 clear) lead to X() when E() is true, while 17 always
            // draws the row.
            if ((intValue and 0x11) == 16 && p.E()) {
                p.X()
            } else {
                val z = (status as ScanUiState).selectedIndex == score
                ScanResultViews.optionRow(content as GlyphOption, z, null, p, 0)
            }
            Unit
        }
    }
}
