package app.signin

import androidx.compose.runtime.MutableState
import auth.AuthViewModel

/**
 * Every event clears the flag, then runs callback, until the flow ends or collection is cancelled.
 */
suspend fun collectModelCoroutine(model: AuthViewModel, callback: () -> Unit, stateHolder: MutableState<Boolean>) {
    model.authComplete.collect {
        stateHolder.value = false
        callback()
    }
}
