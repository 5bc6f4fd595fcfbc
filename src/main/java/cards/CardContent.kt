/*
 * Renders a confidence summary as a composable lambda: a title, then a panel of three labelled
 * rows for the mean, lowest and highest confidence. The Composer arrives as the first argument,
 * and the second is not read.
 */
package cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.call
import app.glyph.model.ConfidenceSummary
import com.talnetro.app.R
import widgets.Widgets

/** The confidence card's content: the mean, lowest and highest confidence of the glyphs, with [padding] dp around. */
class CardContent(private val summary: ConfidenceSummary, private val padding: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = (p1 as Composer).call {
        Column(Modifier.padding(padding.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Widgets.title(stringResource(R.string.scan_confidence))
            // linkedMapOf keeps insertion order, so the rows appear as mean, min, max. Each
            // fraction is scaled by 100 and truncated, so 0.876 becomes 87%.
            Widgets.panel(
                linkedMapOf(
                    stringResource(R.string.scan_confidence_mean) to "${(summary.mean * 100).toInt()}%",
                    stringResource(R.string.scan_confidence_min) to "${(summary.min * 100).toInt()}%",
                    stringResource(R.string.scan_confidence_max) to "${(summary.max * 100).toInt()}%",
                ),
            )
        }
    }
}
