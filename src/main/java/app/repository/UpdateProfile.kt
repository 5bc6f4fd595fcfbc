/*
 * Sends a new name through userApi.updateProfile and maps the returned profile into a User,
 * renaming fields such as userId, displayName and preferredLang.
 */
package app.repository

import app.glyph.model.User
import com.talnetro.core.network.model.UpdateProfileRequest

class UpdateProfile(
    private val repository: FavoriteRepository,
    private val name: String,
) {
    suspend operator fun invoke(): User {
        val request = UpdateProfileRequest(name = name)
        val response = repository.userApi.updateProfile(request)
        // A null body throws a generic Exception instead of producing a User.
        val profile = response.body() ?: throw Exception("Failed to update profile")
        return User(
            id = profile.userId,
            email = profile.email,
            name = profile.displayName,
            language = profile.preferredLang,
            tier = profile.tier,
            authProvider = profile.authProvider,
            emailVerified = profile.emailVerified,
            avatarUrl = profile.avatarUrl,
        )
    }
}
