/*
 * Declares a UI helper contract, a zero constant and the default navigation bar item colors built
 * from theme tokens.
 */
package app.ui6

import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.runtime.Composable
import app.theme.ColorTokens

/**
 * Subclasses supply both setters; this class stores neither flag.
 */
abstract class UiUtils {
    abstract fun setExpanded(value: Boolean)
    abstract fun setVisible(value: Boolean)
}

const val NONE = 0

/**
 * Arguments are positional, so reordering them changes which item state gets each token.
 */
@Composable
fun defaultNavigationBarItemColors(): NavigationBarItemColors =
    NavigationBarItemColors(
        ColorTokens.highlight,
        ColorTokens.highlight,
        ColorTokens.surface,
        ColorTokens.surface,
        ColorTokens.forest,
        ColorTokens.forest,
        ColorTokens.borderSubtle,
    )
