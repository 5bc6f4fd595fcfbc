/*
 * Lays out a scan result as a column of FadeUp sections; the optional sections are composed only
 * when their text is present. A glyph tap writes into the selected state. A LaunchedEffect keyed
 * on that state clears it and calls onOpenSign with the glyph's gardinerCode. The speak sections
 * get ttsStates and onSpeak, and the screen keeps only selected and showArabic as its own state.
 */
package app.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import R.ComposeContent
import app.compose.composable
import app.glyph.model.DetectedGlyph
import app.glyph.model.ScanResult
import app.refresh.TranslitContentLambda
import app.rows.ScreenContentLambda
import app.speech.ui.PlaybackState
import app.ui.FadeUp
import app.ui.screen.FadeUpLambda
import app.ui.screen.GlyphChipsContent
import app.ui4.ComposeContentLambda
import app.ui6.PrimaryButton
import com.talnetro.app.R

/**
 * A scan's reading: the card and badges, the glyphs (a tap opens the sign's page), the
 * transliteration and the translation with their speak buttons, the confidence, the details, share,
 * scan again and back. [ttsStates] holds each speak button's state by its key.
 */
@Composable
fun ScanContent(
    result: ScanResult,
    ttsStates: Map<String, PlaybackState>,
    onScanAgain: () -> Any?,
    onSpeak: (String, String, String) -> Unit,
    onOpenSign: (String) -> Any?,
    onBack: () -> Any?,
    modifier: Modifier?,
) {
    val context = LocalContext.current
    // Handed to GlyphChipsContent. A non-null value there restarts the effect below.
    val selected = remember { mutableStateOf<DetectedGlyph?>(null) }
    // Passed to the translation section and not read here.
    val showArabic = remember { mutableStateOf(false) }
    // A selected glyph opens its sign's page.
    LaunchedEffect(selected.value) {
        selected.value?.let {
            // Clearing first lets the same glyph open its page again later. Without it, a second
            // tap would leave the key unchanged, the effect would not rerun, and no page would
            // open.
            selected.value = null
            // Runs in the effect's coroutine after composition, never during it.
            onOpenSign(it.gardinerCode)
        }
    }
    Column(
        (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton({ onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
            Spacer(Modifier.weight(1f))
            // Called directly with this RowScope, the current composer and 0, so its content
            // follows the spacer at the row's end.
            ComposeContentLambda(17, context, result)(this, androidx.compose.runtime.currentComposer, 0)
        }
        FadeUp(true, composable(FadeUpLambda(result, 0)))
        FadeUp(true, composable(FadeUpLambda(result, 1)))
        FadeUp(true, composable(GlyphChipsContent(result, selected, 1)))
        // takeIf drops empty and whitespace-only transliterations, so no section is composed for
        // them.
        result.transliteration?.takeIf { it.isNotBlank() }?.let {
            FadeUp(true, composable(TranslitContentLambda(it, result, ttsStates, onSpeak, 2)))
        }
        // One non-blank language is enough to show the section. Both values are passed on, even
        // when one of them is null or blank.
        if (!result.translationEn.isNullOrBlank() || !result.translationAr.isNullOrBlank()) {
            FadeUp(true, composable(ScreenContentLambda(result.translationEn, ttsStates, showArabic, onSpeak, result.translationAr, 1)))
        }
        // Any non-null summary shows a section, even a blank one.
        result.confidenceSummary?.let { FadeUp(true, composable(ComposeContent(it, 10))) }
        FadeUp(true, composable(FadeUpLambda(result, 2)))
        PrimaryButton(stringResource(R.string.scan_again), { onScanAgain() }, Modifier.fillMaxWidth())
    }
}
