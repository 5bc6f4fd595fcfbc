/*
 * Signs out by clearing the repository's authSource.
 */
package app.repository

class FirebaseSignOut(private val repository: AuthRepository) {

    suspend operator fun invoke() {
        repository.authSource.clear()
    }
}
