package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import R.ComposeContent
import app.compose.composable
import app.glyph.model.DetectedGlyph
import app.glyph.model.ScanResult
import app.theme.ColorTokens
import app.theme.FontTokens
import app.ui.FadeUp
import com.talnetro.app.R as AppR
import widgets.Widgets
import kotlin.math.roundToInt

/** Rows and headers of the scan result's sections. */
object ScanResultViews {
    /** The short accent bar that opens a result section. */
    @Composable
    fun sectionHeader() {
        Box(Modifier.size(32.dp, 3.dp).background(ColorTokens.accent, CircleShape))
    }

    /** A detected glyph: its sign, Gardiner code and confidence; a tap runs [onClick]. */
    @Composable
    fun glyphChip(glyph: DetectedGlyph, onClick: () -> Any?) {
        AssistChip(
            { onClick() },
            label = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(glyph.unicode, fontFamily = FontTokens.glyph, fontSize = 20.sp, color = ColorTokens.textPrimary)
                    Spacer(Modifier.width(6.dp))
                    Text(glyph.gardinerCode, color = ColorTokens.textPrimary)
                    Spacer(Modifier.width(6.dp))
                    Text("${(glyph.classConfidence * 100).toInt()}%", color = ColorTokens.muted)
                }
            },
        )
    }

    /** The details section: its title and the panel of the reading's figures. */
    @Composable
    fun resultDetails(model: ScanResult) {
        Column {
            Widgets.title(stringResource(AppR.string.scan_details))
            Spacer(Modifier.height(8.dp))
            FadeUp(true, composable(ComposeContent(model, 11)))
        }
    }
}

/** The reading's figures, label to value: how many signs, and how long each step took. */
val ScanResult.details: Map<String, String>
    @Composable get() = linkedMapOf(
        stringResource(AppR.string.scan_details_glyphs) to numDetections.toString(),
        stringResource(AppR.string.scan_details_detection) to "${detectionMs.roundToInt()} ms",
        stringResource(AppR.string.scan_details_classification) to "${classificationMs.roundToInt()} ms",
        stringResource(AppR.string.scan_details_total) to "${totalMs.roundToInt()} ms",
    )
