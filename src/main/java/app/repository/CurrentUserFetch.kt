/*
 * Calling an instance returns whatever the repository's authSource fetch yields.
 */
package app.repository

class CurrentUserFetch(private val repository: AuthRepository) {

    suspend operator fun invoke() = repository.authSource.fetch()
}
