package app.signin

import auth.AuthViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailInputHandler(
    val viewModel: AuthViewModel,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val input = p1 as String

        when (kind) {
            // Validates the address before starting the request
            0 -> {
                // An invalid address only sets the error and starts no request.
                if (!AuthViewModel.isValidEmail(input)) {
                    viewModel.state.update { it.copy(error = "Please enter a valid email") }
                } else {
                    // While loading, a second valid address is dropped, not queued.
                    if (!viewModel.state.value.isLoading) {

                        viewModel.viewModelScope.launch {
                            viewModel.forgotPassword(input)
                        }
                    }
                }
            }

            // Kinds 1 and 3 both update the email. Every other kind, including 2 and 4, submits.
            1, 3 -> {
                viewModel.onEmailChange(input)
            }

            else -> {
                viewModel.onSubmit(input)
            }
        }
        return Unit
    }
}
