package app.ui6

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * A card that asks for a photo: [title], [description] and a button with [buttonText] that opens
 * the system photo picker; the picked image's Uri goes to [onImagePicked]. While [isLoading] the
 * button shows progress and takes no taps.
 */
@Composable
fun UploadCard(onImagePicked: (Uri) -> Unit, title: String, description: String, buttonText: String, isLoading: Boolean) {
    // Closing the picker without a choice hands back no Uri, and nothing is scanned.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let(onImagePicked) }
    Surface(
        Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = ColorTokens.cardBackground,
        border = BorderStroke(1.dp, ColorTokens.borderSubtle),
    ) {
        Column(
            Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, color = ColorTokens.textPrimary, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
            Text(description, color = ColorTokens.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            PrimaryButton(
                buttonText,
                { picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                Modifier.fillMaxWidth(),
                isLoading = isLoading,
            )
        }
    }
}
