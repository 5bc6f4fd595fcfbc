/*
 * Emits one layout node around content, like ThemedLambda but with no incoming modifier: each
 * branch starts from w0.o_2.b, adds a ThemedChild made from scaffoldState, and runs
 * ScreenComposables.provideStyle with contentPadding, shape and content inside the node. kind 0
 * builds ThemedChild with 1 and any other kind with 2. Apart from that argument the two branches
 * match step for step, so a change to one usually has to be made in the other too.
 */
package app.ui.screens

import references.ComposeHelpers

/**
 * Content lambda that lays out [content] with the given color and style; [kind] selects the child modifier.
 */
class TwoModeLambda(
    val scaffoldState: v.w0_2,
    val contentPadding: Long,
    val shape: navigation.serializers.Q_2,
    val content: c8.e_2,
    val kind: Int
) : c8.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                // There is no modifier parameter to check, so only the low two bits of p2 matter:
                // p2 = 2 gives false as U's second argument, p2 = 0, 1 or 3 gives true, and the
                // low bit is passed as the first.
                if (composer.U(changed and 1, (changed and 3) != 2)) {
                    val start = w0.o_2.b
                    val scaffoldState = this.scaffoldState
                    val changedState = composer.f(scaffoldState)
                    var child = composer.P()
                    // The ThemedChild is stored after it is built, so later passes reuse it until
                    // f(scaffoldState) returns true.
                    if (changedState || child === i0.k_2.a) {
                        child = ThemedChild(scaffoldState, 1)
                        composer.o0(child)
                    }
                    val childModifier = D0.C_2.w(start, child as c8.c_2)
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
                O7.A_2.a
            }
            else -> {
                val composer2 = p1 as i0.p_2
                val changed = (p2 as Number).toInt()
                if (composer2.U(changed and 1, (changed and 3) != 2)) {
                    // end takes the same w0.o_2.b value as start in the first branch, so the two
                    // modes differ only in the ThemedChild argument.
                    val end = w0.o_2.b
                    val scaffoldState = this.scaffoldState
                    val changedState = composer2.f(scaffoldState)
                    var child = composer2.P()
                    if (changedState || child === i0.k_2.a) {
                        child = ThemedChild(scaffoldState, 2)
                        composer2.o0(child)
                    }
                    val childModifier = D0.C_2.w(end, child as c8.c_2)
                    val measurePolicy = D.u_2.d(w0.c_2.a, false)
                    val keyHash = composer2.T.hashCode()
                    val locals = composer2.l()
                    val materialized = w0.a_2.d(composer2, childModifier)
                    val nodeFactory = W0.g_2.b
                    // Emit the layout node
                    composer2.h0()
                    if (composer2.S) {
                        composer2.k(nodeFactory)
                    } else {
                        composer2.r0()
                    }
                    i0.q_2.E(W0.g_2.f, composer2, measurePolicy)
                    i0.q_2.E(W0.g_2.e, composer2, locals)
                    val setKeyHash = W0.g_2.g
                    if (composer2.S || composer2.P() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer2, keyHash, setKeyHash)
                    }
                    i0.q_2.E(W0.g_2.d, composer2, materialized)
                    val shape = this.shape
                    ScreenComposables.provideStyle(contentPadding, shape, content, composer2, 0)
                    composer2.q(true)
                } else {
                    composer2.X()
                }
                // Both branches return the same O7.A_2.a value whether they composed or took the
                // X() path.
                O7.A_2.a
            }
        }
    }
}
