package app.design

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import app.theme.ColorTokens

/** The forms' outlined fields: a forest outline, label and cursor while focused. */
@Composable
fun textFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = ColorTokens.forest,
    unfocusedBorderColor = ColorTokens.borderSubtle,
    focusedLabelColor = ColorTokens.forest,
    cursorColor = ColorTokens.forest,
)
