package app.ui4

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.R
import app.chat.ui.SwitchAction
import app.glyph.model.FavoriteItem
import app.glyph.model.Sign
import app.ui6.UiComponents
import coil.compose.AsyncImage

// Kinds 0 and 2 of NavGraphLambda (favourite card, image page), out of the build until their
// screens exist.
/**
 * kind picks which body runs, and items and source carry that body's arguments. The casts are
 * unchecked, so pairing a kind with the wrong arguments throws ClassCastException.
 */
class NavGraphLambda(
    private val kind: Int,
    private val items: Any?,
    private val source: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val glyphs = items as ArrayList<FavoriteItem>
                val onFavoriteClick = source as Function2<*, *, *>
                val index = (p2 as Number).toInt()
                val favorite = glyphs[index]
                // Keyed on the callback and the favorite so each card keeps one click handler
                // until either changes.
                val onClick = remember(onFavoriteClick, favorite) { SwitchAction(1, onFavoriteClick, favorite) }
                UiComponents.FavoriteCard(favorite, onClick, null)
            }
        }
        return Unit
    }
}
