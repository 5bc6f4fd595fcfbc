/*
 * Wraps content in one layout node: the incoming modifier is combined with a ThemedChild made from
 * scaffoldState, the node gets the measure policy, locals, key hash and materialized modifier, and
 * ScreenComposables.provideStyle runs with contentPadding, shape and content inside it. The
 * ThemedChild is stored after it is built and rebuilt only when f(scaffoldState) returns true or
 * P() gives i0.k_2.a. When U returns false nothing is built and only X() runs.
 */
package app.ui.screens

import references.ComposeHelpers

/**
 * Content lambda that lays out [content] with the given color and style inside a single layout node.
 */
class ThemedLambda(
    val scaffoldState: v.w0_2,
    val contentPadding: Long,
    val shape: navigation.serializers.Q_2,
    val content: c8.e_2
) : c8.f_2 {
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as w0.r_2
        val composer = p2 as i0.p_2
        var changed = (p3 as Number).toInt()
        // The modifier check is added only when bits 2 and 4 of p3 are clear: p3 = 0 becomes 4 or
        // 2 depending on f(modifier); p3 = 18 keeps its bits, and since 18 and 0x13 is 18, U gets
        // false as its second argument.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(modifier)) 4 else 2
        }
        if (composer.U(changed and 1, (changed and 0x13) != 18)) {
            val scaffoldState = this.scaffoldState
            val changedState = composer.f(scaffoldState)
            var child = composer.P()
            if (changedState || child === i0.k_2.a) {
                child = ThemedChild(scaffoldState, 0)
                composer.o0(child)
            }
            val childModifier = D0.C_2.w(modifier, child as c8.c_2)
            val measurePolicy = D.u_2.d(w0.c_2.a, false)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = w0.a_2.d(composer, childModifier)
            val nodeFactory = W0.g_2.b
            // Emit the layout node
            composer.h0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.r0()
            }
            i0.q_2.E(W0.g_2.f, composer, measurePolicy)
            i0.q_2.E(W0.g_2.e, composer, locals)
            val setKeyHash = W0.g_2.g
            if (composer.S || composer.P() != keyHash) {
                ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            i0.q_2.E(W0.g_2.d, composer, materialized)
            val shape = this.shape
            ScreenComposables.provideStyle(contentPadding, shape, content, composer, 0)
            composer.q(true)
        } else {
            composer.X()
        }
        return O7.A_2.a
    }
}
