/*
 * Fetches one alphabet by id through the dictionary API and maps each returned sign detail to a
 * Sign, throwing ApiException on a non-success status.
 */
package app.repository

import app.glyph.model.Sign
import com.talnetro.core.data.ApiException

class AlphabetLoader(
    private val repository: DictionaryRepository,
    private val alphabetId: String,
) {
    suspend fun load(): List<Sign> {
        val response = repository.api.fetchAlphabet(alphabetId)
        if (!response.isSuccessful) throw ApiException("Failed to load alphabet: ${response.code()}")
        return response.body()!!.signs.map { SignMappers.detailToModel(it) }
    }
}
