package app.ui.tone

import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens

/** A badge's colour by what it tells: good, middling, bad, or neutral. */
enum class BadgeTone(val color: Color) {
    Success(ColorTokens.success),
    Gold(ColorTokens.highlight),
    Error(ColorTokens.error),
    Muted(ColorTokens.muted),
}
