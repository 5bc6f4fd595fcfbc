/*
 * A one-argument callback that routes a UI value to one of several view models, chosen by the
 * integer kind fixed at construction. invoke casts both receiver and argument to the types that
 * kind expects, so a mismatched pair throws ClassCastException at call time. Some kinds call a
 * view model method directly, some replace fields in its state flow through update and copy, and
 * some start a coroutine in viewModelScope, so invoke returns before that work ends. A kind
 * outside 0–20 does nothing.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.glyph.model.ChatMessage
import app.feedback.FeedbackViewModel
import app.profile.ProfileViewModel
import app.stories.ui.StoriesViewModel
import com.talnetro.landmark.DashboardViewModel
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * kind and receiver must agree: kinds 0–7 need a ChatViewModel, 8–9 a StoriesViewModel, 10 a
 * DashboardViewModel, 11–16 a ProfileViewModel and 17–20 a FeedbackViewModel.
 */
internal class ActionBridge(private val kind: Int, private val receiver: Any) :
    (Any?) -> Unit {
    override fun invoke(args: Any?) {
        when (kind) {
            0 -> (receiver as ChatViewModel).setDraft(args as String)
            1 -> {
                val vm = receiver as ChatViewModel
                val file = args as File
                // importFile runs in the view model's own scope, so it ends with that view model
                // and not with the caller.
                vm.viewModelScope.launch { vm.importFile(file) }
            }
            2 -> {
                val vm = receiver as ChatViewModel
                val text = args as String
                vm.viewModelScope.launch { vm.sendText(text) }
            }
            3 -> (receiver as ChatViewModel).selectLang(args as String)
            4 -> (receiver as ChatViewModel).retry(args as ChatMessage)
            5 -> (receiver as ChatViewModel).setTitle(args as String)
            6 -> (receiver as ChatViewModel).setSubtitle(args as String)
            7 -> (receiver as ChatViewModel).setStreaming(args as Boolean)
            8 -> (receiver as StoriesViewModel).selectDifficulty(args as String)
            9 -> (receiver as StoriesViewModel).toggleStoryFavorite(args as String)
            10 -> {
                val vm = receiver as DashboardViewModel
                val value = args as String
                // update reapplies the copy if another writer changed the state in between, so no
                // concurrent change to other fields is lost.
                vm.state.update { s -> s.copy(selectedCategory = value) }
            }
            11 -> {
                val vm = receiver as ProfileViewModel
                val value = args as Boolean
                // The dialog flag is written before the launched callback starts, so the UI sees
                // the new value at once.
                vm.state.update { s -> s.copy(showDeleteDialog = value) }
                vm.viewModelScope.launch { vm.onDeleteDialogChanged(value) }
            }
            12 -> {
                val vm = receiver as ProfileViewModel
                val value = args as String
                vm.state.update { s -> s.copy(name = value) }
            }
            13 -> {
                val vm = receiver as ProfileViewModel
                val value = args as String
                // Password fields are stored as typed with no check here; they are only validated
                // when RunnableBridge kind 20 runs.
                vm.state.update { s -> s.copy(currentPassword = value) }
            }
            14 -> {
                val vm = receiver as ProfileViewModel
                val value = args as String
                vm.state.update { s -> s.copy(password = value) }
            }
            15 -> (receiver as ProfileViewModel).setEnabled(args as Boolean)
            16 -> {
                val vm = receiver as ProfileViewModel
                // Taking any Number lets a Double or a Float come in: 1.25 becomes 1.25f.
                val value = (args as Number).toFloat()
                vm.state.update { s -> s.copy(speechRate = value) }
                // State is set first so the shown rate follows the input, then applySpeechRate
                // runs asynchronously with the same value.
                vm.viewModelScope.launch { vm.applySpeechRate(value) }
            }
            17 -> {
                val vm = receiver as FeedbackViewModel
                val value = args as String
                vm._state.update { s -> s.copy(title = value) }
            }
            18 -> {
                val vm = receiver as FeedbackViewModel
                val value = args as String
                // Over-long input is dropped whole, not cut: a 1001-character string leaves the
                // previous description in place.
                if (value.length <= 1000) vm._state.update { s -> s.copy(description = value) }
            }
            19 -> {
                val vm = receiver as FeedbackViewModel
                val value = args as String
                vm._state.update { s -> s.copy(fullName = value) }
            }
            20 -> {
                val vm = receiver as FeedbackViewModel
                val value = args as String
                vm._state.update { s -> s.copy(phone = value) }
            }
        }
    }
}
