package app.mapper

import app.glyph.model.User
import app.repository.toUserModel
import com.google.firebase.auth.AuthResult

/** The signed-in user of a sign-in, as the app's model; its profile is not loaded. */
fun AuthResult.toUser(): User = checkNotNull(user) { "Sign-in returned no user" }.toUserModel()
