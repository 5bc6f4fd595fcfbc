/*
 * Starts a favorites sync unless the repository reports that one is already running.
 */
package app.repository

class FavoritesRefresh(
    private val repository: LandmarkRepository
) {
    suspend fun run() {
        if (!repository.favoritesSyncing.get()) {
            repository.syncFavorites()
        }
    }
}
