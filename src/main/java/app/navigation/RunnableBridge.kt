/*
 * A zero-argument callback that runs one view model action picked by kind, with receiver cast to
 * the type that kind needs. Some kinds forward to a method, some clear or set state flow fields,
 * and the rest run a check before launching a coroutine. Those checks set a busy or done flag
 * synchronously before the launch, so a second invoke in quick succession finds the flag and
 * starts no duplicate work.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.feedback.FeedbackViewModel
import app.profile.ProfileViewModel
import app.scan.ScanDetailViewModel
import app.stories.ui.StoriesViewModel
import app.stories.ui.StoryViewModel
import com.talnetro.app.R
import com.talnetro.landmark.DashboardViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every kind returns Unit; the fallback branch, a library kind, is kept out of the build.
 */
internal class RunnableBridge(private val kind: Int, private val receiver: Any) : () -> Any? {
    /**
     * Kinds 0–4 need a ChatViewModel, 5 a StoriesViewModel, 6–13 a StoryViewModel, 14 a
     * DashboardViewModel, 15–20 a ProfileViewModel, 21–22 a FeedbackViewModel and 23 a
     * ScanDetailViewModel.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val vm = receiver as ChatViewModel
                vm.viewModelScope.launch { vm.loadHistory() }
            }
            1 -> (receiver as ChatViewModel).reset()
            2 -> (receiver as ChatViewModel).stop()
            3 -> (receiver as ChatViewModel).clearError()
            4 -> (receiver as ChatViewModel).dismiss()
            5 -> (receiver as StoriesViewModel).refresh()
            6 -> (receiver as StoryViewModel).prevChapter()
            7 -> (receiver as StoryViewModel).onLocalTtsDone()
            8 -> (receiver as StoryViewModel).nextChapter()
            9 -> (receiver as StoryViewModel).restartStory()
            10 -> (receiver as StoryViewModel).speakChapter()
            11 -> (receiver as StoryViewModel).retryChapterImage()
            12 -> {
                val vm = receiver as StoryViewModel
                vm._uiState.update { it.copy(selectedWord = null) }
            }
            13 -> {
                val vm = receiver as StoryViewModel
                vm._uiState.update { it.copy(selectedGlyph = null) }
            }
            14 -> (receiver as DashboardViewModel).reload()
            15 -> (receiver as ProfileViewModel).state.update {
                // The edit field starts from the loaded profile name, or empty when no profile is
                // loaded yet.
                val profileName = it.profile?.name ?: ""
                it.copy(name = profileName, isEditingName = true)
            }
            16 -> {
                val vm = receiver as ProfileViewModel
                // The refreshed flag makes this a one-time refresh per view model instance; later
                // calls do nothing.
                if (!vm.refreshed) {
                    vm.refreshed = true
                    vm.viewModelScope.launch { vm.refresh() }
                }
            }
            17 -> {
                val vm = receiver as ProfileViewModel
                vm.state.update { it.copy(error = null) }
            }
            18 -> {
                val vm = receiver as ProfileViewModel
                // The trimmed name is both checked and saved: "  abc  " is saved as "abc", and an
                // all-space name is ignored with no error.
                val name = vm.state.value.name.trim()
                // isSaving is checked and then set before the launch, so a repeat tap while save
                // runs does nothing.
                if (name.isNotBlank() && !vm.state.value.isSaving) {
                    vm.state.update { it.copy(isSaving = true) }
                    vm.viewModelScope.launch { vm.save(name) }
                }
            }
            19 -> {
                val vm = receiver as ProfileViewModel
                vm.state.update { it.copy(isEditingName = false) }
            }
            20 -> {
                val vm = receiver as ProfileViewModel
                val current = vm.state.value.currentPassword
                val next = vm.state.value.password
                // A blank current password or a new one of 7 characters sets the error; 8 or more
                // with a current password proceeds. A valid pair while a change is already running
                // is ignored with no error.
                if (current.isNotBlank() && next.length >= 8) {
                    if (!vm.state.value.isChangingPassword) {
                        vm.state.update { it.copy(isChangingPassword = true) }
                        vm.viewModelScope.launch { vm.changePassword(current, next) }
                    }
                } else {
                    vm.state.update { it.copy(error = vm.strings.getString(R.string.settings_password_error)) }
                }
            }
            21 -> {
                val vm = receiver as FeedbackViewModel
                // One snapshot serves both checks and submit, so submit gets exactly the values
                // validated here, even if the state changes after.
                val snap = vm._state.value
                if (!snap.isSubmitting) {
                    val titleBlank = snap.title.isBlank()
                    val strings = vm.strings
                    if (titleBlank) {
                        vm._state.update { it.copy(error = strings.getString(R.string.feedback_title_required)) }
                    } else if (snap.description.length < 10) {
                        vm._state.update { it.copy(error = strings.getString(R.string.feedback_description_too_short)) }
                    } else {
                        // Any earlier error is cleared in the same update that marks the form as
                        // submitting.
                        vm._state.update { it.copy(isSubmitting = true, error = null) }
                        vm.viewModelScope.launch { vm.submit(snap) }
                    }
                }
            }
            22 -> {
                val vm = receiver as FeedbackViewModel
                vm._state.update { it.copy(error = null) }
            }
            23 -> {
                val vm = receiver as ScanDetailViewModel
                // The camera is turned back on and the old result removed before scanAgain starts,
                // so no stale result shows while the new scan runs.
                vm.state.update { it.copy(cameraActive = true, result = null) }
                vm.viewModelScope.launch { vm.scanAgain() }
            }
        }
        return Unit
    }
}
