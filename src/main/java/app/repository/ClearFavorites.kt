package app.repository

class ClearFavorites(private val api: StoryLocalSource) {

    suspend operator fun invoke() {
        // Only authSource is cleared; this class touches no other state.
        api.authSource.clear()
    }
}
