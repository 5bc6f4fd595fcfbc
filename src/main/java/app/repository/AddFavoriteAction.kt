/*
 * Adds a word and sign pair as a favorite on the server, then stores the same pair locally.
 */
package app.repository

import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.network.model.AddFavoriteRequest

class AddFavoriteAction(
    private val repository: FavoriteRepository,
    private val word: String,
    private val signId: String
) {
    suspend fun run() {
        val response = repository.userApi.addFavorite(AddFavoriteRequest(word, signId))
        // Throwing here skips the local insert, so a favorite the server rejected never reaches
        // the database.
        if (!response.raw().isSuccessful) throw Exception("Failed to add favorite: ${response.raw().code}")
        repository.database.insert(FavoriteEntity(word, signId))
    }
}
