/*
 * A zero-argument function object whose invoke picks one of several actions by kind and runs it on
 * the bound receiver. Kind 0 hands focus states to the manager's event nodes, starting from the
 * active focus node. Kind 1 shuts a database down: it cancels its scope, unregisters its
 * invalidation client once, and closes its connections. Kind 8 builds a content-capture session
 * for a view. Kinds 2, 9 and 10 make one call each, and any other kind returns Unit.
 */
package app.lambda

import B0.E_2
import B0.g_2
import W0.D0_2
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.contentcapture.ContentCaptureSession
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

// Library kinds of TaskDispatcher: androidx.compose.ui (focus invalidation), androidx.room
// (RoomDatabase close), a foundation node, androidx.core (ContentCaptureSession), an activity
// callback; the app uses the libraries' own.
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
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val manager = receiver as B0.j_2
            val focusOwner = manager.a
            val activeNode = focusOwner.f()
            val focusTargets = manager.c
            val focusEventNodes = manager.d
            // With no active node, the sweep below passes every element still in focusEventNodes
            // to U with Inactive.
            if (activeNode == null) {
                // Nothing is focused: every pending event node becomes inactive.
                val elements = focusEventNodes.b
                val metadata = focusEventNodes.a
                // Metadata packs eight one-byte slots per long, and the scan covers groups 0
                // through size minus 2; with fewer than two longs the sweep does nothing.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For i below lastIndex, (i - lastIndex).inv() is non-negative, so
                            // count is 8; at i == lastIndex it is -1, whose ushr 31 gives 1, so
                            // count is 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A slot byte below 128 marks a filled entry; its element sits at
                                // i * 8 + j, so byte 3 of group 2 is element 19.
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as g_2).U(E_2.Inactive)
                                }
                                slot = slot shr 8
                            }
                            // Only the last group is shorter than 8, so a short group ends the
                            // scan.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            } else if (activeNode.s_3) {
                if (focusTargets.c(activeNode)) {
                    activeNode.Z0()
                }
                // The state is read only after Z0 may have run on the active node.
                val focusState = activeNode.Y0()
                if (!activeNode.a_3.s_3) {
                    T0.a_2.c("visitAncestors called on an unattached node")
                }
                var node: w0.q_2? = activeNode.a_3
                var layoutNode: W0.I_2? = W0.l_2.v(activeNode)
                // Focus targets passed so far; only the nearest one hands its own state on.
                var targetCount = 0
                // Walks outward one layout node at a time; each new layout node resumes from its
                // chain's f node.
                while (layoutNode != null) {
                    // A layout node whose head lacks every 0x1400 bit in d is skipped without
                    // visiting its nodes.
                    if (((layoutNode.M.g as w0.q_2).d and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.c
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    // The active node counts itself, so event nodes up to and
                                    // including the first target see targetCount 1.
                                    targetCount++
                                }
                                if (node is g_2 && focusEventNodes.c(node)) {
                                    // For example, an event node met after a second target sees
                                    // targetCount 2 and gets ActiveParent.
                                    if (targetCount <= 1) {
                                        node.U(focusState)
                                    } else {
                                        node.U(E_2.ActiveParent)
                                    }
                                    // Removing the node from the set keeps the closing sweep from
                                    // setting it Inactive.
                                    focusEventNodes.l(node)
                                }
                            }
                            node = node.e
                        }
                    }
                    layoutNode = layoutNode.u()
                    val chain = layoutNode?.M
                    node = if (chain != null) chain.f as D0_2 else null
                }
                // Event nodes not reached from the focused node become inactive.
                val elements = focusEventNodes.b
                val metadata = focusEventNodes.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    (elements[(i shl 3) + j] as g_2).U(E_2.Inactive)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
            }
            // focusOwner.c() runs when nothing is focused or when the owner's c node reads
            // Inactive.
            if (focusOwner.f() == null || focusOwner.c.Y0() == E_2.Inactive) {
                focusOwner.c()
            }
            focusTargets.b()
            focusEventNodes.b()
            manager.e = false
            Unit
        }
        1 -> {
            val database = receiver as B2.M_2
            // The database's scope is cancelled before its client and connections are released.
            database.a_3.cancel()
            val client = database.j().i
            // compareAndSet lets only the first close of a client unregister it; a second close
            // skips this block.
            if (client != null && client.e.compareAndSet(false, true)) {
                val tracker = client.b
                val observer = client.i
                val lock = tracker.e
                // The observer is removed under the tracker's lock, and the finally unlocks it
                // even if remove throws.
                lock.lock()
                val removed = try {
                    tracker.d.remove(observer) as B2.x_2?
                } finally {
                    lock.unlock()
                }
                if (removed != null) {
                    val observedTables = tracker.c
                    // Only when observedTables.h.j reports a change for the removed observer's b
                    // is a B2.j_2 task handed on.
                    if (observedTables.h.j(removed.b)) {
                        g3.d_2.T(B2.j_2(tracker, null))
                    }
                }
                try {
                    val service = client.g
                    service?.A(client.j, client.f)
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
                }
                val connection = client.k
                client.c.unbindService(connection)
            }
            val connectionManager = database.e
            connectionManager.f.close()
            Unit
        }
        2 -> (receiver as T.f_2).x0()
        8 -> {
            val view = receiver as View
            val sdk = Build.VERSION.SDK_INT
            // On SDK 30 and up, B1.b_2.i runs on the view before any session is looked up.
            if (sdk >= 30) {
                B1.b_2.i(view)
            }
            var session: a1.a_2? = null
            // Below SDK 29, or when the view yields no platform session, the result is null.
            if (sdk >= 29) {
                val platformSession: ContentCaptureSession? = D1.b_2.a(view)
                if (platformSession != null) {
                    session = a1.a_2(platformSession, view)
                }
            }
            session
        }
        9, 10 -> { (receiver as b.B_2).e(); Unit }
        else -> Unit
    }
}
