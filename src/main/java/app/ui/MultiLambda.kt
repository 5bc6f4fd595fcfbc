/*
 * Handles the sign-up submit. It checks the inputs in a fixed order and writes the first failing
 * message into the view model's error state. It starts signUp on the view model's scope only when
 * every check passes and no load is in progress. Any kind other than 1 throws
 * IllegalStateException.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import auth.AuthViewModel
import auth.isValidEmail
import auth.signUp
import com.talnetro.app.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Kind 1: the sign-up sheet's submit (email, password, confirmation, display name). */
class MultiLambda(val receiver: Any?, val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? = when (kind) {
        1 -> {
            val email = first as String
            val password = second as String
            val confirm = third as String
            val displayName = fourth as String?
            val viewModel = receiver as AuthViewModel
            // Validate inputs
            val validationError: String? = when {
                !isValidEmail(email) -> "Please enter a valid email"
                (password.length < 8) -> viewModel.strings.getString(R.string.auth_pwd_min_len)
                !password.any(Character::isUpperCase) -> viewModel.strings.getString(R.string.auth_pwd_need_upper)
                !password.any(Character::isLowerCase) -> viewModel.strings.getString(R.string.auth_pwd_need_lower)
                !password.any(Character::isDigit) -> viewModel.strings.getString(R.string.auth_pwd_need_digit)
                password != confirm -> viewModel.strings.getString(R.string.auth_pwd_mismatch)
                else -> null
            }

            if (validationError != null) {
                viewModel.state.update { it.copy(error = validationError) }
            } else if (!(viewModel.state.value.isLoading)) {
                viewModel.viewModelScope.launch { viewModel.signUp(email, password, displayName) }
            }
            Unit
        }
        else -> error("No lambda of kind $kind")
    }
}
