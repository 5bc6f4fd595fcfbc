package app.animation.eye

import app.feedback.FeedbackType
import app.screens.StatusViewModel

// Kind 28 of DispatchLambda (a success message of the feedback form), out of the build until its
// screen exists.
/**
 * One function type serves many callbacks. `id` picks the branch, and `captured` is the value that
 * branch closes over, cast to the type that branch expects. A mismatched id and captured pair
 * throws ClassCastException on the first invoke.
 */
class DispatchLambda : (Any?) -> Any? {
    val id: Int
    val captured: Any?

    constructor(id: Int, captured: Any?, unused: Any?) { this.id = id; this.captured = captured }
    /**
     * Here `captured` comes before `id`. The third argument of the other constructor is ignored.
     */
    constructor(captured: Any?, id: Int) { this.id = id; this.captured = captured }

    override fun invoke(arg: Any?): Any? {
        return when (id) {
            28 -> {
                val message = arg as String
                val feedback = (captured as StatusViewModel).feedback
                feedback.show(message, FeedbackType.Success)
                Unit
            }
        }
    }
}
