package app.settings

import app.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

/** Signing out from the settings: the session ends and the settings state starts over. */
class SignOutJob(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.localSource.signOut()
        viewModel.state.value = SettingsUiState()
    }
}
