/*
 * Packs several unrelated one-argument callbacks into one class. The kind value picks the branch,
 * and the untyped captures inner, outer and delegate are cast to whatever that branch expects. A
 * kind paired with the wrong captures fails only when invoked, with a ClassCastException. Kind 0,
 * kind 9 and the else branch act as node-visit callbacks that return a Boolean or an F0_2
 * traversal action; the other kinds return Unit or a computed value. Any kind outside 0 to 9,
 * including negatives, runs the else branch.
 */
package app.lambda

import B0.H_2
import B0.s_2
import D0.V_2
import U0.f0_2
import U0.r0_2
import W0.F0_2
import W0.G0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import u.N0_2
import u.d0_2
import u.e0_2
import v.s0_2

class ChainedFunction(
    private val inner: Any?,
    private val outer: Any?,
    private val delegate: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Secondary constructor that always builds kind 0, with the node in inner, the owner in outer
     * and the predicate in delegate.
     */
    constructor(node: H_2, owner: s_2, onFound: (H_2) -> Boolean) : this(node, owner, onFound, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 yields false for the starting node itself, which keeps the search from matching
        // its own origin. It throws if the search reaches the owner's c node. Every other node is
        // left to the predicate.
        0 -> {
            val node = p1 as H_2
            val found: Boolean
            if (node == inner as H_2) {
                found = false
            } else {
                if (node == (outer as s_2).c) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                found = (delegate as (H_2) -> Boolean).invoke(node)
            }
            found
        }
        // nodeScope.b is pointed at outer only for this call, and the outer finally puts the
        // previous node back even if a step throws. The draw values from drawScope.F() are copied
        // into canvasScope.b. m() is called on the canvas before the block, and j() is called in
        // the inner finally, so the pair stays balanced when the block throws.
        1 -> {
            val drawScope = p1 as F0.d_2
            val nodeScope = inner as W0.K_2
            val previousNode = nodeScope.b
            val canvasScope = nodeScope.a
            nodeScope.b = outer as W0.o_2
            try {
                val density = drawScope.F().v()
                val layoutDirection = drawScope.F().A()
                val canvas = drawScope.F().s()
                val size = drawScope.F().D()
                val layer = drawScope.F().c as G0.c_2
                val block = delegate as u.e_2
                // These five saved values are written back in the inner finally after the block
                // runs.
                val previousDensity = canvasScope.b.v()
                val previousLayoutDirection = canvasScope.b.A()
                val previousCanvas = canvasScope.b.s()
                val previousSize = canvasScope.b.D()
                val context = canvasScope.b
                val previousLayer = context.c as G0.c_2
                context.W(density)
                context.Y(layoutDirection)
                context.V(canvas)
                context.Z(size)
                context.c = layer
                canvas.m()
                try {
                    block.invoke(nodeScope)
                } finally {
                    // Restore the canvas and the draw parameters saved above.
                    canvas.j()
                    val restored = canvasScope.b
                    restored.W(previousDensity)
                    restored.Y(previousLayoutDirection)
                    restored.V(previousCanvas)
                    restored.Z(previousSize)
                    restored.c = previousLayer
                }
            } finally {
                nodeScope.b = previousNode
            }
            Unit
        }
        // Passes the owner and the callback to dispatcher.a, then returns whatever H.z_2 gives for
        // that callback.
        2 -> {
            val dispatcher = inner as b.B_2
            val lifecycleOwner = outer as androidx.lifecycle.v_2
            val callback = delegate as c.i
            dispatcher.a(lifecycleOwner, callback)
            H.z_2(callback, 8)
        }
        3 -> e0.a_2(inner as u0.p_2, outer, delegate as u.t_2, 3)
        // Returns outer when p1 equals the current Boolean in inner.b.d, and delegate otherwise.
        // For example, p1 = true with a stored false returns delegate.
        4 -> if ((p1 as Boolean) == ((inner as u.G_2).b.d.value as Boolean)) outer as C0.c_2 else delegate as C0.c_2
        // Each state holder is optional. A null alpha or scale becomes 1.0f, and a null origin
        // becomes V_2.b. The one scale value feeds both h and j.
        5 -> {
            val scope = p1 as D0.N_2
            val alpha = inner as s0_2?
            scope.b(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
            val scale = outer as s0_2?
            scope.h(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
            scope.j(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
            val origin = delegate as s0_2?
            scope.t(if (origin != null) (origin.value as V_2).a else V_2.b)
            Unit
        }
        // Ordinal 1 uses inner as it is. Ordinal 0 prefers the enter origin and falls back to the
        // exit origin. Ordinal 2 reverses that order. Any other ordinal throws.
        6 -> {
            val ordinal = (p1 as u.M_2).ordinal
            var origin: V_2?
            when (ordinal) {
                1 -> origin = inner as V_2?
                else -> {
                    origin = null
                    val enter = outer as d0_2
                    val exit = delegate as e0_2
                    when (ordinal) {
                        0 -> {
                            val enterScale = enter.a.d
                            if (enterScale != null) {
                                origin = V_2(enterScale.b)
                            } else {
                                val exitScale = exit.a.d
                                if (exitScale != null) {
                                    origin = V_2(exitScale.b)
                                }
                            }
                        }
                        2 -> {
                            val exitScale = exit.a.d
                            if (exitScale != null) {
                                origin = V_2(exitScale.b)
                            } else {
                                val enterScale = enter.a.d
                                if (enterScale != null) {
                                    origin = V_2(enterScale.b)
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            // When no branch produced an origin, the default V_2.b is wrapped instead.
            V_2(if (origin != null) origin.a else V_2.b)
        }
        // Coordinates, when present, go to t.f during a look-ahead pass and to t.e otherwise. The
        // placement at offset (0, 0) runs even when coordinates are null.
        7 -> {
            val placementScope = p1 as r0_2
            val coordinates = placementScope.e()
            if (coordinates != null) {
                val isLookingAhead = (inner as f0_2).w()
                val sharedElement = outer as N0_2
                if (!isLookingAhead) {
                    sharedElement.t.e = coordinates
                } else {
                    sharedElement.t.f = coordinates
                }
            }
            r0_2.j(placementScope, delegate as U0.s0_2, 0, 0)
            Unit
        }
        8 -> {
            val canvas = (p1 as F0.d_2).F().s()
            val holder: w1.i = inner as w1.y_2
            // Nothing is drawn while the visibility equals 8. D stays true only while the draw
            // call runs, and it is reset even when owner is null and nothing is drawn.
            if (holder.view.visibility != 8) {
                holder.D = true
                val owner = (outer as W0.I_2).u
                if (owner != null) {
                    val nativeCanvas = D0.c_2.a(canvas)
                    owner.`getAndroidViewsHandler$ui`()
                    (delegate as w1.y_2).draw(nativeCanvas)
                }
                holder.D = false
            }
            Unit
        }
        // A target whose s_3 is false skips its subtree. Otherwise its t callback is asked for a
        // transfer target, and a non-null answer registers the target with the manager's b
        // collection. The shared flag is ORed, so one acceptance anywhere keeps it true.
        9 -> {
            val target = p1 as z0.f_2
            val action: F0_2
            if (!target.s_3) {
                action = F0_2.SkipSubtreeAndContinueTraversal
            } else {
                // v must be null at this point. A leftover value only triggers the T0.a_2.c
                // report, and the code then overwrites it.
                if (target.v != null) {
                    T0.a_2.c("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                }
                val onStart = target.t
                val transferTarget = if (onStart != null) onStart.invoke(inner as s5.i) as z0.f_2? else null
                target.v = transferTarget
                val accepted = transferTarget != null
                if (accepted) {
                    ((W0.l_2.w(outer as z0.f_2) as X0.w_2).dragAndDropManager as z0.b_2).b.add(target)
                }
                val anyAccepted = delegate as Ref.BooleanRef
                anyAccepted.element = anyAccepted.element || accepted
                action = F0_2.ContinueTraversal
            }
            action
        }
        else -> {
            val node = p1 as G0_2
            val target = node as z0.f_2
            val root = outer as z0.f_2
            val action: F0_2
            if (((W0.l_2.w(root) as X0.w_2).dragAndDropManager as z0.b_2).b.contains(target) &&
                m6.k_2.i(target, m6.q_2.c(delegate as s5.i))
            ) {
                (inner as Ref.ObjectRef<Any?>).element = node
                action = F0_2.CancelTraversal
            } else {
                action = F0_2.ContinueTraversal
            }
            action
        }
    }
}
