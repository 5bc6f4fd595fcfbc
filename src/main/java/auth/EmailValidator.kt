package auth

import android.util.Patterns

/**
 * Returns `true` if [email] is a syntactically valid email address, using Android's [Patterns.EMAIL_ADDRESS].
 *
 * Leading and trailing whitespace is stripped before the check.
 *
 * @param email The raw input string from the user.
 */
fun isValidEmail(email: String): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
