package app.loading

import I.K_2
import O7.A_2
import i0.e0_2
import n8.B_2

class AuthDependencies(
    @JvmField val state: I.c_2,
    completion: S7.c_2
) : U7.i(2, completion), c8.e_2 {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: S7.c_2): S7.c_2 {
        return AuthDependencies(state, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as B_2, p2 as S7.c_2) as AuthDependencies).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = T7.a_2.COROUTINE_SUSPENDED
        val step = label
        // Label 0 is the first run and label 1 is the resume after the page scroll. Any other
        // label means this was resumed without being started.
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            e8.a_2.Y(value)
        } else {
            e8.a_2.Y(value)
            val pager = state
            // scroll to the page after the current one
            val targetPage = (pager.d.d as e0_2).f() + 1
            // The label is set before the suspending call so that a resume enters the label-1
            // branch.
            label = 1
            // If the scroll finishes without suspending, control falls through to the same result
            // as a resumed call.
            if (K_2.g(pager, targetPage, this) === suspended) {
                return suspended
            }
        }
        return A_2.a
    }
}
