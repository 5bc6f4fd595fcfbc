package auth

/** The sheet the sign-in screen shows over its content; the sheet follows the ordinal. */
enum class SignInSheet {
    NONE,
    LOGIN,
    SIGN_UP,
    FORGOT_PASSWORD,
    VERIFY_EMAIL,
}
