package app.repository

class ClearFavorites(private val api: AuthDependencies) {

    suspend operator fun invoke() {
        // Only authSource is cleared; this class touches no other state.
        api.authSource.clear()
    }
}
