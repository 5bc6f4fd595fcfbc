package app.ui5

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.compose.composable
import app.dispatch.LambdaDispatcher
import app.glyph.model.Sign
import app.theme.ColorTokens

/** The dictionary's sign cards. */
object SignCards {

    /** One sign: its glyph, code and description on a card; a tap hands the sign to [onClick]. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun SignCard(sign: Sign, onClick: (Sign) -> Unit) {
        val onCardClick = remember(onClick, sign) { LambdaDispatcher(16, onClick, sign) }
        Surface(
            onCardClick as () -> Unit,
            shape = MaterialTheme.shapes.medium,
            color = ColorTokens.cardBackground,
            border = BorderStroke(1.dp, ColorTokens.borderSubtle),
            content = composable(ContentLambda(sign, 2)),
        )
    }
}
