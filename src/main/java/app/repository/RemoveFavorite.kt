/*
 * Removes a favorite on the server through userApi, then deletes the matching local database
 * entry.
 */
package app.repository

class RemoveFavorite(
    private val repository: FavoriteRepository,
    private val targetId: String,
    private val targetType: String,
) {
    suspend operator fun invoke() {
        val response = repository.userApi.removeFavorite(targetId, targetType)
        if (!response.isSuccessful) throw Exception("Failed to remove favorite: ${response.message()}")
        // This runs only after the server call succeeds, so a failure leaves the local copy in
        // place.
        repository.database.delete(targetId, targetType)
    }
}
