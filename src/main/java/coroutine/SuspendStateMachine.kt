package coroutine

import androidx.lifecycle.q_2
import app.util.LifecycleSuspend
import coroutine.api.Completion
import coroutine.impl.SuspendBase
import kotlin.jvm.internal.x_2

/**
 * Continuation of [LifecycleSuspend.awaitLifecycle]; keeps its locals across suspension points.
 */
class SuspendStateMachine(completion: Completion) : SuspendBase(completion) {
    @JvmField
    var lifecycle: q_2? = null

    @JvmField
    var ref: x_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // Stored before re-entry so the resumed call can read the value delivered at the
        // suspension point.
        this.result = result
        // Sign bit marks the call as resumed
        label = label or Int.MIN_VALUE
        // Re-enters with this continuation so the call resumes from label.
        return LifecycleSuspend.awaitLifecycle(null, this)
    }
}
