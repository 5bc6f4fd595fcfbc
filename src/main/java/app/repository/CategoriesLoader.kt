/*
 * Fetches categories from the landmark API and returns the names of its types and cities as a
 * pair, with types first.
 */
package app.repository

import com.talnetro.core.data.ApiException

class CategoriesLoader(
    private val repository: LandmarkRepository
) {
    suspend fun load(): Pair<List<String>, List<String>> {
        val response = repository.landmarkApi.getCategories()
        // Any status outside the 2xx range throws ApiException instead of returning empty lists.
        if (!response.raw().isSuccessful) throw ApiException("Failed to load categories: ${response.raw().code}")
        val body = response.body()!!
        val types = body.types.map { it.name }
        val cities = body.cities.map { it.name }
        return types to cities
    }
}
