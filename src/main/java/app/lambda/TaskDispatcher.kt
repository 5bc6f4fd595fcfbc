/*
 * Runs one no-argument action on the view model or activity bound as the receiver, and always
 * returns Unit. Most kinds forward straight to one method. A few work inline: they update a view
 * model's state flow and then launch a task object in viewModelScope. When the view model holds a
 * job, that job is cancelled first.
 */
package app.lambda

import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.alphabet.ConverterViewModel
import app.alphabet.BrowseViewModel
import app.alphabet.LessonViewModel
import app.alphabet.SignViewModel
import app.chat.ChatLoadTask
import app.chat.ChatRestartTask
import app.chat.ChatViewModel
import app.identify.ExploreLoadMoreTask
import app.identify.ExploreViewModel
import app.identify.IdentifyViewModel
import app.identify.LandmarkFavoriteTask
import app.identify.LandmarkDetailViewModel
import app.scan.ScanAgainTask
import app.scan.ScanDetailViewModel
import com.talnetro.app.MainActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference; [kind] selects the target that a call runs on the bound receiver.
 */
class TaskDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * Kinds 0 to 2 and 8 to 10 have no branch of their own, so they fall to else and call
     * ChatViewModel.retry.
     */
    override fun invoke(): Any? = when (kind) {
        3 -> { (receiver as ConverterViewModel).convert(); Unit }
        4 -> { (receiver as ConverterViewModel).clear(); Unit }
        5 -> { (receiver as BrowseViewModel).loadMore(); Unit }
        6 -> { (receiver as BrowseViewModel).loadAlphabet(); Unit }
        7 -> { (receiver as SignViewModel).toggleFavorite(); Unit }
        // Asks for notification permission only on API 33 or later, and only when the check does
        // not return 0 (PERMISSION_GRANTED). Older versions do nothing.
        11 -> {
            val activity = receiver as MainActivity
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
            Unit
        }
        // The state is reset to camera active with no result before the old job is cancelled. The
        // new job replaces scanJob, so a later call can cancel it.
        12 -> {
            val viewModel = receiver as ScanDetailViewModel
            viewModel.state.update { it.copy(cameraActive = true, result = null) }
            val previous = viewModel.scanJob
            previous?.cancel()
            viewModel.scanJob = viewModel.viewModelScope.launch(block = ScanAgainTask(viewModel))
            Unit
        }
        13 -> { (receiver as LessonViewModel).restart(); Unit }
        // Launches only when no load is running and pages remain. For example, page 3 of
        // totalPages 3 does nothing. The task receives the state read before isLoadingMore was
        // set.
        14 -> {
            val viewModel = receiver as ExploreViewModel
            val state = viewModel.state
            val current = state.value
            if (!current.isLoadingMore && current.page < current.totalPages) {
                state.update { it.copy(isLoadingMore = true) }
                viewModel.viewModelScope.launch(block = ExploreLoadMoreTask(viewModel, current))
            }
            Unit
        }
        // Clears the results and goes back to page 1 with loading on, before the new search
        // starts.
        15 -> {
            val viewModel = receiver as ExploreViewModel
            viewModel.state.update { it.copy(results = emptyList(), page = 1, isLoading = true) }
            viewModel.startSearch()
            Unit
        }
        // Does nothing until an item is loaded. The task gets the item and its current favourite
        // flag.
        16 -> {
            val viewModel = receiver as LandmarkDetailViewModel
            val state = viewModel.state
            val item = state.value.item
            if (item != null) {
                val isFavorite = state.value.isFavorite
                viewModel.viewModelScope.launch(block = LandmarkFavoriteTask(viewModel, item, isFavorite))
            }
            Unit
        }
        // Kinds that share a target call the same method.
        17, 18 -> { (receiver as IdentifyViewModel).identify(); Unit }
        19, 27 -> { (receiver as ChatViewModel).sendMessage(); Unit }
        // Cancels any running response before the conversation is reset, then launches the restart
        // task.
        20, 28 -> {
            val viewModel = receiver as ChatViewModel
            val job = viewModel.responseJob
            job?.cancel()
            viewModel.resetConversation()
            viewModel.viewModelScope.launch(block = ChatRestartTask(viewModel))
            Unit
        }
        21 -> { (receiver as ChatViewModel).retry(); Unit }
        22 -> {
            val viewModel = receiver as ChatViewModel
            viewModel.viewModelScope.launch(block = ChatLoadTask(viewModel))
            Unit
        }
        23 -> { (receiver as ChatViewModel).onStart(); Unit }
        24 -> { (receiver as ChatViewModel).onResume(); Unit }
        25 -> { (receiver as ChatViewModel).onPause(); Unit }
        26 -> { (receiver as ChatViewModel).onStop(); Unit }
        else -> { (receiver as ChatViewModel).retry(); Unit }
    }
}
