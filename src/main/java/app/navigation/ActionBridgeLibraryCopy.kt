/*
 * Runs a one-argument callback by kind. Kind 21 passes a Throwable to the receiver's k. Any other
 * kind treats the argument as a focus flag for an x.r_2 receiver. When focus is lost and v is set,
 * a coroutine is launched on H0() for every stored key press and for K, and then both are cleared.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ActionBridge(private val kind: Int, private val receiver: Any) :
    (Any?) -> Unit {
    override fun invoke(args: Any?) {
        when (kind) {
            21 -> (receiver as n8.k0_2).k(args as Throwable)
            else -> {
                val node = receiver as x.r_2
                // A cast failure here means the callback was built with the wrong kind for this
                // argument.
                val focused = args as Boolean
                if (focused) {
                    node.d1()
                } else {
                    // The launches below run only when v is non-null, but the clearing after them
                    // always runs.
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
                                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // The last group counts only seven slots: for group 2 with
                                    // lastIndex 2, (0).inv() ushr 31 is 1, so count is 7; any
                                    // earlier group gives 8.
                                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A low byte under 128 has its high bit clear, which marks
                                        // the slot as occupied.
                                        if ((slots and 0xffL) < 128L) {
                                            // The slot's index is group times eight plus j; for
                                            // example, group 2 and j 3 give index 19.
                                            val press = values[(group shl 3) + j] as B.n_2
                                            node.H0().launch(
                                                block = x.l_2(node, press, null) as suspend CoroutineScope.() -> Unit
                                            )
                                        }
                                        slots = slots shr 8
                                    }
                                    // A short count means the last group was just walked, so the
                                    // scan stops.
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
                    // The map and K are cleared after the launches so that each press is handed
                    // off exactly once.
                    keyPresses.a()
                    node.K = null
                    node.e1()
                }
            }
        }
    }
}
