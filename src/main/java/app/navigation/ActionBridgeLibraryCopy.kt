package app.navigation

import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.glyph.model.ChatMessage
import app.feedback.FeedbackViewModel
import app.profile.ProfileViewModel
import app.stories.ui.StoriesViewModel
import com.talnetro.landmark.LandmarkViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each kind fixes both the receiver type and the argument type it casts to. A mismatched pair
 * fails with ClassCastException when invoked, not when constructed.
 */
internal class ActionBridge(private val kind: Int, private val receiver: Any) :
    (Any?) -> Unit {
    override fun invoke(args: Any?) {
        when (kind) {
            0 -> (receiver as ChatViewModel).setDraft(args as String)
            1 -> {
                val vm = receiver as ChatViewModel
                val file = args as File
                // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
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
                val vm = receiver as LandmarkViewModel
                val v = args as String
                vm.state.update { s -> s.copy(selectedLang = v) }
            }
            11 -> {
                val vm = receiver as ProfileViewModel
                val v = args as Boolean
                // State changes synchronously so the switch reacts before setPrefetchStories runs.
                vm.state.update { s -> s.copy(prefetchStories = v) }
                vm.viewModelScope.launch { vm.setPrefetchStories(v) }
            }
            12 -> {
                val vm = receiver as ProfileViewModel
                val v = args as String
                vm.state.update { s -> s.copy(name = v) }
            }
            13 -> {
                val vm = receiver as ProfileViewModel
                val v = args as String
                vm.state.update { s -> s.copy(currentPassword = v) }
            }
            14 -> {
                val vm = receiver as ProfileViewModel
                val v = args as String
                vm.state.update { s -> s.copy(password = v) }
            }
            15 -> (receiver as ProfileViewModel).setEnabled(args as Boolean)
            16 -> {
                val vm = receiver as ProfileViewModel
                // Any Number is accepted, e.g. a Double 1.25 becomes 1.25f.
                val v = (args as Number).toFloat()
                vm.state.update { s -> s.copy(speechRate = v) }
                vm.viewModelScope.launch { vm.applySpeechRate(v) }
            }
            17 -> {
                val vm = receiver as FeedbackViewModel
                val v = args as String
                vm._state.update { s -> s.copy(title = v) }
            }
            18 -> {
                val vm = receiver as FeedbackViewModel
                val v = args as String
                // Text over 1000 characters is rejected whole, not truncated, and the previous
                // description stays.
                if (v.length <= 1000) vm._state.update { s -> s.copy(description = v) }
            }
            19 -> {
                val vm = receiver as FeedbackViewModel
                val v = args as String
                vm._state.update { s -> s.copy(fullName = v) }
            }
            20 -> {
                val vm = receiver as FeedbackViewModel
                val v = args as String
                vm._state.update { s -> s.copy(phone = v) }
            }
            21 -> (receiver as n8.k0_2).k(args as Throwable)
            else -> {
                // Any kind outside 0–21 lands here, so its receiver must be x.r_2 and its argument
                // a Boolean.
                val node = receiver as x.r_2
                val focused = args as Boolean
                if (focused) {
                    node.d1()
                } else {
                    val interactionSource = node.v
                    val keyPresses = node.I
                    if (interactionSource != null) {
                        // Walks the occupied slots of the key-press map, eight control bytes per group
                        val values = keyPresses.c
                        val metadata = keyPresses.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                // Skips a group when every control byte has its high bit set,
                                // meaning no slot in it is occupied.
                                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // Groups before lastIndex scan all 8 slots. The group at
                                    // lastIndex scans 7 and then ends the walk.
                                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A low byte under 128 marks an occupied slot. Shifting by
                                        // 8 moves to the next slot.
                                        if ((slots and 0xffL) < 128L) {
                                            // Slot index is group * 8 + j, e.g. group 2, slot 3
                                            // gives 19.
                                            val press = values[(group shl 3) + j] as B.n_2
                                            node.H0().launch(
                                                block = x.l_2(node, press, null) as suspend CoroutineScope.() -> Unit
                                            )
                                        }
                                        slots = slots shr 8
                                    }
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                        val press = node.K
                        if (press != null) {
                            node.H0().launch(
                                block = x.m_2(node, press, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    // Clearing runs whether or not interactionSource is set. Without a source,
                    // presses are dropped with nothing launched.
                    keyPresses.a()
                    node.K = null
                    node.e1()
                }
            }
        }
    }
}
