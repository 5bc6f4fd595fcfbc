package app.repository

class FavoritesFetch(private val api: StoryLocalSource) {

    /**
     * Returns whatever authSource.fetch() returns, with no mapping or error handling.
     */
    suspend operator fun invoke() = api.authSource.fetch()
}
