package app.landmark

import app.glyph.model.FavoriteItem

/** A state whose [items] a list shows. */
interface ItemStoreHolder {
    val items: List<FavoriteItem>
}
