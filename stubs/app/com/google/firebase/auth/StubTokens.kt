// Stand-in part, not a Firebase class: the signed tokens of the sign-in stand-ins. A token is
// base64url(JSON claims) + "." + base64url(HMAC-SHA256 of that first part), both without padding.
// Firebase ID tokens (FirebaseUser.getIdToken) carry uid, email, name, email_verified, provider
// ("google.com" or "password") and exp and are signed with the key that the stub server checks;
// the Google ID tokens of the account picker stand-in
// (androidx.credentials.playservices.GoogleAccountPicker) carry email, name and exp and are signed
// with a key of their own, so that neither passes for the other.
package com.google.firebase.auth

import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object StubTokens {
    const val AUTH_KEY = "talnetro-stub-auth"
    const val GOOGLE_KEY = "talnetro-stub-google"

    private val encoder = Base64.getUrlEncoder().withoutPadding()

    fun sign(claims: JSONObject, key: String): String {
        val body = encoder.encodeToString(claims.toString().toByteArray())
        return body + "." + encoder.encodeToString(hmac(body, key))
    }

    /** The claims of [token] if it is signed with [key] and has not expired, else null. */
    fun verify(token: String, key: String): JSONObject? {
        val body = token.substringBefore('.')
        val signature = encoder.encodeToString(hmac(body, key))
        if (!MessageDigest.isEqual(signature.toByteArray(), token.substringAfter('.', "").toByteArray())) return null
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(body)))
        return claims.takeIf { it.getLong("exp") > System.currentTimeMillis() / 1000 }
    }

    private fun hmac(body: String, key: String): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            doFinal(body.toByteArray())
        }
}
