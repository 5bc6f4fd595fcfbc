/*
 * Calls a1 with the stored index on the H_2 argument, except kind 2, which calls T0 instead.
 */
package app.lambda

import B0.H_2
import kotlin.jvm.functions.Function1

class IndexedFunction(
    private val idx: Int,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as H_2).a1(idx)
        1 -> (p1 as H_2).a1(idx)
        2 -> (p1 as H_2).T0(idx)
        3 -> (p1 as H_2).a1(idx)
        else -> (p1 as H_2).a1(idx)
    }
}
