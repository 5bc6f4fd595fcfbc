package app.signin

import auth.AuthViewModel
import auth.forgotPassword
import auth.isValidEmail
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailInputHandler(
    val viewModel: AuthViewModel,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            // Validates the address before starting the request
            0 -> {
                // An invalid address only sets the error and starts no request.
                if (!isValidEmail(p1)) {
                    viewModel.state.update { it.copy(error = "Please enter a valid email") }
                } else {
                    // While loading, a second valid address is dropped, not queued.
                    if (!viewModel.state.value.isLoading) {

                        viewModel.viewModelScope.launch {
                            viewModel.forgotPassword(p1)
                        }
                    }
                }
            }

            // Kinds 1 and 3 get the Google ID token. Every other kind, including 2 and 4, gets the
            // picker's error message.
            1, 3 -> {
                viewModel.signInWithGoogle(p1)
            }

            else -> {
                viewModel.reportError(p1)
            }
        }
    }
}
