/*
 * Calls a1 with n on the H_2 argument, stores the result in the shared ref, and also returns it.
 */
package app.lambda

import B0.H_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class ResultCapture(
    private val outer: Ref.ObjectRef<Any?>,
    private val n: Int,
) : Function1<Any?, Boolean?> {
    override fun invoke(p1: Any?): Boolean? {
        val r = (p1 as H_2).a1(n)
        outer.element = r
        return r
    }
}
