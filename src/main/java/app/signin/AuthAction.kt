package app.signin

import androidx.lifecycle.viewModelScope
import auth.AuthViewModel
import auth.SignInSheet
import auth.checkSession
import auth.clearState
import auth.resendVerification
import kotlinx.coroutines.launch

/**
 * The sign-in screen's buttons and sheet links. Kinds 1, 9 and 3 open the login sheet (3 is the
 * back link of the reset sheet), 2 and 8 the sign-up sheet, 7 the password reset sheet; 4, 5 and 6
 * are the verification sheet's check, resend and cancel.
 */
class AuthAction(private val viewModel: AuthViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1, 3, 9 -> viewModel.sheet.value = SignInSheet.LOGIN
            2, 8 -> viewModel.sheet.value = SignInSheet.SIGN_UP
            7 -> viewModel.sheet.value = SignInSheet.FORGOT_PASSWORD
            4 -> viewModel.viewModelScope.launch { viewModel.checkSession() }
            5 -> viewModel.viewModelScope.launch { viewModel.resendVerification() }
            6 -> viewModel.viewModelScope.launch { viewModel.clearState() }
        }
    }
}
