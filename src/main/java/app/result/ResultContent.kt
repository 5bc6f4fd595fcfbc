/*
 * Builds the scan screen from a ScanUiState and reports user actions through its callbacks instead
 * of changing any state itself. A camera capture comes back as a bitmap, is saved as a JPEG in the
 * cache directory and passed to onFileSelected. The photo card gets onImagePicked and the state.
 * The current scan step drives an animated progress value, which is shown only while
 * state.isLoading is true.
 */
package app.result

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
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
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.scan.ScanStep
import app.scan.ScanUiState
import app.theme.ColorTokens
import app.ui.FadeUp
import app.ui.screen.ProgressAnimator
import app.ui4.ComposeContentLambda
import app.ui6.SecondaryButton
import com.talnetro.app.R
import java.io.File

/**
 * The scan screen before a result: the photo card (gallery and camera), the progress of the
 * running scan, its error, and the way to the history and back.
 */
@Composable
fun ResultContent(
    state: ScanUiState,
    onFileSelected: (File) -> Any?,
    onImagePicked: (Uri) -> Any?,
    onHistory: () -> Any?,
    onBack: () -> Any?,
    modifier: Modifier?,
) {
    val context = LocalContext.current
    // The camera hands back its picture as a bitmap, which is written to a file to be scanned.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            // The millisecond timestamp gives each capture its own name in the cache directory.
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            // use closes the stream even if compress throws, so onFileSelected only runs after the
            // JPEG, at quality 95 of 100, has been fully written and closed.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            onFileSelected(file)
        }
    }
    // Remembered so the list and its indices stay the same across recompositions. Any step not in
    // it gives indexOf -1.
    val steps = remember { listOf(ScanStep.DETECTING, ScanStep.CLASSIFYING, ScanStep.DONE) }
    val progress = remember { Animatable(0f) }
    // The effect restarts whenever scanStep changes. ProgressAnimator receives the step's index
    // (DETECTING 0, CLASSIFYING 1, DONE 2) together with the shared Animatable.
    LaunchedEffect(state.scanStep) { ProgressAnimator(steps.indexOf(state.scanStep), steps, progress).invoke(this) }
    // A null modifier falls back to the empty Modifier. Scrolling comes before padding, so the
    // padding scrolls along with the content.
    Column(
        (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton({ onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
            // The weighted spacer pushes the history button to the far end of the row.
            Spacer(Modifier.weight(1f))
            TextButton({ onHistory() }) { Text(stringResource(R.string.scan_history)) }
        }
        FadeUp(true, composable(ComposeContentLambda(18, onImagePicked, state)))
        // TakePicturePreview takes no input, so null is the only argument. The button also
        // receives isLoading.
        SecondaryButton(stringResource(R.string.scan_take_photo), { camera.launch(null) }, Modifier.fillMaxWidth(), isLoading = state.isLoading)
        // Progress is passed as a lambda, so the indicator reads the current animated value
        // whenever it asks for it.
        if (state.isLoading) LinearProgressIndicator({ progress.value }, Modifier.fillMaxWidth(), color = ColorTokens.accent)
        // The error text appears whenever state.error is non-null, whether or not a scan is
        // loading.
        state.error?.let { Text(it, color = ColorTokens.error) }
    }
}
