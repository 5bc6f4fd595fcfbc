package com.talnetro.landmark

import app.glyph.model.DashboardStoryProgress
import app.glyph.model.FavoriteItem
import app.glyph.model.User
import app.glyph.model.UserStats
import app.landmark.ItemStoreHolder

/**
 * The account dashboard: the signed-in user, their counters, saved glyphs, favourites and story
 * progress.
 *
 * @property entries The saved glyphs.
 * @property selectedCategory The chosen filter chip: the favourites of this item type are listed.
 * @property isRefreshing `true` while a reload runs.
 * @property message A message shown in place of the list, or `null`.
 */
data class DashboardState(
    val user: User? = null,
    val stats: UserStats = UserStats(0, 0, 0, 0),
    val entries: List<Entry> = emptyList(),
    val favorites: List<FavoriteItem> = emptyList(),
    val progress: List<DashboardStoryProgress> = emptyList(),
    val selectedCategory: String = "landmark",
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val message: String? = null,
) : ItemStoreHolder {
    /** The favourites of the chosen category. */
    override val items: List<FavoriteItem> get() = favorites.filter { it.itemType == selectedCategory }
}

/** A saved glyph; the favourites list gives only its code, so [transliteration] may be empty. */
data class Entry(val glyph: String, val transliteration: String)
