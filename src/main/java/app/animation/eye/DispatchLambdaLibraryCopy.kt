/*
 * Runs one of many small single-argument functions, chosen by id. Each works on arg and on the one
 * captured value, cast to the type that branch needs. The branches are independent: some format
 * collection entries or descriptor elements as text, and some draw or update state. Branches 12
 * and 14 turn a drag delta into scrolling by keeping sub-pixel remainders in the state they
 * capture.
 */
package app.animation.eye

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.io.IOException
import kotlin.math.roundToInt

// Library kinds of DispatchLambda: androidx.compose.foundation (text context menu, selection,
// scroll and drag internals), androidx.compose.ui (draw, semantics), kotlin collections' toString;
// the app uses the libraries' own.
class DispatchLambda : (Any?) -> Any? {
    /**
     * Picks the branch in invoke; an id that matches no listed branch falls to the else branch.
     */
    val id: Int
    /**
     * Each branch casts this to its own type, so a value of the wrong type throws
     * ClassCastException on the first call.
     */
    val captured: Any?

    constructor(id: Int, captured: Any?, unused: Any?) { this.id = id; this.captured = captured }
    /**
     * Takes the captured value first and the id second, the reverse of the three-argument
     * constructor, which ignores its third argument.
     */
    constructor(captured: Any?, id: Int) { this.id = id; this.captured = captured }

    override fun invoke(arg: Any?): Any? {
        return when (id) {
            27 -> {
                val node = arg as W0.G0_2
                // Any other node type throws IllegalStateException; a matching node has its t
                // passed to the captured DispatchLambda, and the call returns true.
                if (node !is S.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                (captured as DispatchLambda).invoke(node.t)
                true
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                (arg as (Any?) -> Any?).invoke(captured as O.a_2)
                Unit
            }
            25 -> {
                val node = captured as S.c_2
                node.v.invoke(arg as O.a_2, W0.l_2.h(node, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            24 -> {
                val scope = arg as DrawScope
                val target = scope.drawContext.canvas
                // The size is truncated, not rounded: a 100.7 by 50.9 scope gives bounds 0, 0,
                // 100, 50.
                val width = scope.size.width.toInt()
                val height = scope.size.height.toInt()
                val drawable = captured as Drawable
                drawable.setBounds(0, 0, width, height)
                drawable.draw(target.nativeCanvas)
                Unit
            }
            22 -> {
                val entry = arg as Map.Entry<*, *>
                val map = captured
                val key = entry.key
                val value = entry.value
                // A key or value that is the map itself prints as (this Map) instead of recursing
                // into the map's own text.
                StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value !== map) value.toString() else "(this Map)")
                    .toString()
            }
            21 -> {
                if (arg === captured) "(this Collection)" else arg.toString()
            }
            20 -> {
                var delta = arg as Float
                val range = captured as M.H0_2
                val position = range.a
                val target = position.floatValue + delta
                val limit = range.b
                // Clamp the new position to 0..limit
                if (target > limit.floatValue) {
                    delta = limit.floatValue - position.floatValue
                } else if (target < 0f) {
                    delta = -position.floatValue
                }
                // Returns the delta actually applied. Example: position 90, limit 100 and delta 15
                // give target 105, so delta becomes 10 and position 100; position 5 with delta -8
                // gives -3, so delta becomes -5 and position 0.
                position.floatValue = position.floatValue + delta
                delta
            }
            19 -> {
                (arg as e1.z_2).d(X.M_2.c, X.L_2(M.O_2.Cursor, (captured as X.n_2).a(), X.K_2.Middle, true))
                Unit
            }
            18 -> {
                val scrollOffset = arg as Float
                val holder = captured as I.Q_2
                val pageSize = holder.b.o()
                val pagerState = holder.b
                // A page size of zero counts as no pages. Example: an offset of 240 with page size
                // 100 gives 2.4, rounded to 2 and added to the current page index before passing
                // through k.
                val pages = (if (pageSize != 0) scrollOffset / pagerState.o() else 0f).roundToInt()
                val page = pagerState.k((pagerState.d.d as MutableIntState).intValue + pages)
                pagerState.s.i(page)
                Unit
            }
            17 -> {
                // A null validator accepts every value.
                val validator = captured as t0.e_2?
                if (validator != null) validator.c(arg) else true
            }
            16 -> {
                H.z_2(captured as H.K_2, 2)
            }
            15 -> {
                H.z_2(captured as H.A_2, 0)
            }
            14 -> {
                // The delta is negated on entry and again on return, and a direction that d (for
                // negative deltas) or a (for positive ones) rejects consumes nothing.
                var delta = -(arg as Float)
                val state = captured as G.A_2
                if (delta < 0f && !state.d() || delta > 0f && !state.a()) {
                    delta = 0f
                } else {
                    if (!(Math.abs(state.g) <= 0.5f)) {
                        C.a_2.c("entered drag with non-zero pending scroll")
                    }
                    // Sub-pixel movement builds up in g until it passes 0.5 in either direction,
                    // then it is rounded to whole pixels. Example: g = 0 and arg = -1.7 give delta
                    // 1.7, g = 1.7 and pendingPx 2.
                    state.g += delta
                    if (Math.abs(state.g) > 0.5f) {
                        val pending = state.g
                        val pendingPx = pending.roundToInt()
                        var result: G.r_2? = (state.e.value as G.r_2).c(pendingPx, !state.b)
                        // When a previous state c exists, it must also shift by the same pixels;
                        // if its shift returns null, the new result is dropped and the else path
                        // below runs.
                        if (result != null) {
                            val previous = state.c
                            if (previous != null) {
                                val shifted = previous.c(pendingPx, true)
                                if (shifted != null) {
                                    state.c = shifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.f(result, state.b, true)
                            state.r.value = Unit
                            state.h(pending - state.g, result)
                        } else {
                            state.j?.k()
                            state.h(pending - state.g, state.g())
                        }
                    }
                    // Any remainder still beyond 0.5 after h is subtracted from delta before
                    // clearing, so the returned value shrinks by that amount.
                    if (!(Math.abs(state.g) <= 0.5f)) {
                        delta -= state.g
                        state.g = 0f
                    }
                }
                -delta
            }
            13 -> {
                (captured as G.w_2).c(arg as Int)
            }
            12 -> {
                // Same steps as id 14, but on an F.C_2: this branch also sets d to true and keeps
                // its remainder in h.
                var delta = -(arg as Float)
                val state = captured as F.C_2
                if (delta < 0f && !state.d() || delta > 0f && !state.a()) {
                    delta = 0f
                } else {
                    if (!(Math.abs(state.h) <= 0.5f)) {
                        C.a_2.c("entered drag with non-zero pending scroll")
                    }
                    state.d = true
                    state.h += delta
                    if (Math.abs(state.h) > 0.5f) {
                        val pending = state.h
                        val pendingPx = Math.round(pending)
                        var result: F.r_2? = (state.f.value as F.r_2).c(pendingPx, !state.b)
                        if (result != null) {
                            val previous = state.c
                            if (previous != null) {
                                val shifted = previous.c(pendingPx, true)
                                if (shifted != null) {
                                    state.c = shifted
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.g(result, state.b, true)
                            state.v_3.value = Unit
                            state.i(pending - state.h, result)
                        } else {
                            state.k?.k()
                            state.i(pending - state.h, state.h())
                        }
                    }
                    if (!(Math.abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0f
                    }
                }
                -delta
            }
            11 -> {
                val provider = captured as F.o_2
                provider.z(arg as Int, provider.e)
            }
            10 -> {
                arg as Int
                // The index is only type-checked; every index yields the same captured object.
                captured
            }
            9 -> {
                val vector = captured as k0.e_2
                val content = vector.a
                val size = vector.c
                // Only the first c entries of the array a are visited, not the whole array.
                for (index in 0 until size) {
                    (content[index] as U0.e0_2).f()
                }
                Unit
            }
            8 -> {
                val builder = arg as A8.a_2
                val serializer = captured as C8.s0_2
                // Adds three elements named first, second and third, taking descriptors from the
                // serializer's a, b and c in that order.
                A8.a_2.a(builder, "first", serializer.a.descriptor)
                A8.a_2.a(builder, "second", serializer.b.descriptor)
                A8.a_2.a(builder, "third", serializer.c.descriptor)
                Unit
            }
            7 -> {
                // Formats the result as the e entry at index, a colon and a space, then b of the
                // element that i returns for that index.
                val index = arg as Int
                val descriptor = captured as C8.f0_2
                "${descriptor.e[index]}: ${descriptor.i(index).b()}"
            }
            6 -> {
                val builder = arg as A8.a_2
                builder.b = (captured as C8.a0).b
                Unit
            }
            5 -> {
                // The exception itself is discarded; any IOException only sets q.
                arg as IOException
                (captured as B3.f_2).q = true
                Unit
            }
            4 -> {
                (captured as B2.M_2).h(arg as B2.b_2)
            }
            3 -> {
                (captured as B2.C_2).g = arg as N2.b_2
                Unit
            }
            2 -> {
                (captured as H4.x0_2).call()
            }
            1 -> {
                val index = arg as Int
                val descriptor = captured as A8.g_2
                "${descriptor.f[index]}: ${descriptor.g[index].b()}"
            }
            0 -> {
                // The float is the upper 32 bits of c taken as an Int. Example: c =
                // 0x0000006400000032 gives 0x64, so 100f.
                val coordinates = arg as navigation.serializers.N_2
                (captured as MutableFloatState).floatValue = (coordinates.c shr 32).toInt().toFloat()
                Unit
            }
            else -> H.z_2(captured as T.d_2, 5)
        }
    }
}
