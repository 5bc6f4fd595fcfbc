/*
 * Runs a one-argument suspend block as a two-state machine: invoke makes a fresh copy through
 * create and starts it, and on its first step invokeSuspend stores input as the target on state,
 * then passes a StateLambda and a TargetBlock to LatestRunner.runLatest.
 */
package app.ui.screens

/**
 * Suspend block that sets [input] on [state] and then runs [block] through [LatestRunner.runLatest].
 */
class LoadCoroutine(
    val state: ViewModelState,
    val input: Any?,
    block: c8.g_2,
    completion: S7.c_2?
) : U7.i(1, completion), c8.c_2 {
    /**
     * Label for the current continuation.
     */
    var label: Int = 0

    val block: U7.i = block as U7.i

    override fun create(completion: S7.c_2): S7.c_2 {
        val block = this.block
        return LoadCoroutine(state, input, block as c8.g_2, completion)
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as S7.c_2) as LoadCoroutine).invokeSuspend(O7.A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = T7.a_2.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            e8.a_2.Y(result)
        } else {
            e8.a_2.Y(result)
            val input = this.input
            val state = this.state
            state.setTarget(input)
            val inputs = StateLambda(state, 4)
            val body = TargetBlock(block as c8.g_2, state, null)
            // label becomes 1 before the call so that, if runLatest suspends, the resume takes the
            // finishing branch instead of setting the target again.
            label = 1
            if (LatestRunner.runLatest(inputs, body, this) === suspended) {
                return suspended
            }
        }
        return O7.A_2.a
    }
}
