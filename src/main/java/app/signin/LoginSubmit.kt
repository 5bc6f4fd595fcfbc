package app.signin

import androidx.lifecycle.viewModelScope
import auth.AuthViewModel
import auth.login
import kotlinx.coroutines.launch

/** The login sheet's submit: signs in with the e-mail and password, unless a request is running. */
class LoginSubmit(private val viewModel: AuthViewModel) : (String, String) -> Unit {
    override fun invoke(email: String, password: String) {
        if (!viewModel.state.value.isLoading) {
            viewModel.viewModelScope.launch { viewModel.login(email, password) }
        }
    }
}
