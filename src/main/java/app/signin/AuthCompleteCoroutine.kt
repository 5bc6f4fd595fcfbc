package app.signin

import androidx.compose.runtime.MutableState
import auth.AuthViewModel

/**
 * Every event clears the flag, then runs onAuthSuccess, until the flow ends or collection is cancelled.
 */
suspend fun authCompleteCoroutine(viewModel: AuthViewModel, onAuthSuccess: () -> Unit, isAuthLoading: MutableState<Boolean>) {
    viewModel.authComplete.collect {
        isAuthLoading.value = false
        onAuthSuccess()
    }
}
