package app.network

import android.content.Context

/** Keeps the backend bearer token (the Firebase ID token) across restarts. */
class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("talnetro_auth", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString(KEY_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    /** Forgets the token, as on sign-out. */
    fun clear() = prefs.edit().remove(KEY_TOKEN).apply()

    private companion object {
        const val KEY_TOKEN = "id_token"
    }
}
