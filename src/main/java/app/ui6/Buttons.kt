package app.ui6

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, isLoading: Boolean = false) {
    // isLoading also disables the button, so a caller passing only isLoading still blocks repeat
    // taps.
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled && !isLoading,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTokens.forest,
            contentColor = ColorTokens.backgroundCream,
            disabledContainerColor = ColorTokens.accent.copy(alpha = 0.5f),
            disabledContentColor = ColorTokens.backgroundCream.copy(alpha = 0.5f),
        ),
    ) {
        ButtonContent(text, isLoading)
    }
}

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, isLoading: Boolean = false) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = enabled && !isLoading,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = ColorTokens.forest),
        border = BorderStroke(1.dp, ColorTokens.forest),
    ) {
        ButtonContent(text, isLoading)
    }
}

@Composable
fun TextActionButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean = true, isLoading: Boolean = false) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        colors = ButtonDefaults.textButtonColors(contentColor = ColorTokens.forest),
    ) {
        ButtonContent(text, isLoading)
    }
}

@Composable
fun ButtonContent(text: String, isLoading: Boolean) {
    // While loading, a small ring in the content colour stands where the label was.
    if (isLoading) {
        CircularProgressIndicator(Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
    } else {
        Text(text)
    }
}
