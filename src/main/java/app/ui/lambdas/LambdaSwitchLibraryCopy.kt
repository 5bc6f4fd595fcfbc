/*
 * Packs many one-argument callbacks into one class: kind, fixed at construction, picks a branch in
 * invoke, which casts arg, first and second to that branch's types, so a wrong pairing fails with
 * ClassCastException. Most branches place Placeables in a scope, draw, or set semantics and return
 * Unit. Kinds 2, 7 and 12 return an X0_2 of kind 0, 1 or 2 over the same captured pair, while 4,
 * 5, 8 and 26 return values they build. Kind 26 builds a kind 27 instance around the outline it
 * computes, and that instance does the drawing.
 */
package app.ui.lambdas

import D.J_2
import D.W0_2
import D.X0_2
import D.Y0
import D.f_2
import D.x0_2
import D.z0_2
import android.os.Build
import android.speech.SpeechRecognizer
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.Lifecycle
import app.compose.lambda.E5_2
import app.compose.lambda.R1_2
import app.compose.lambda.d1_2
import app.compose.lambda.f5_2
import app.compose.lambda.j5_2
import app.compose.lambda.y3_2
import callbacks.ClickActionLambda
import callbacks.ContentTypeLambda
import catalog.CatalogData
import catalog.CatalogState
import grid.GridSource
import kotlin.jvm.internal.Ref
import kotlin.math.min
import lessons.RowItemLambda
import screens.GridContentTypeLambda
import screens.GridItemLambda

// The library kinds of LambdaSwitch (Compose layout, lazy list and Material3 internals), a library
// copy kept out of the build.
/**
 * Single-argument callbacks merged into one class: [kind] selects the behaviour,
 * [first] and [second] hold the captured values.
 */
class LambdaSwitch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Builds kind 25, with transition as first and offsetState as second.
     */
    constructor(source: j5_2?, transition: v.w0_2?, offsetState: i0.Y?) : this(25, transition, offsetState)

    /**
     * Builds kind 3, with callback as first and state as second.
     */
    constructor(callback: ((Any?) -> Any?)?, index: Int, state: F.r_2?) : this(3, callback, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = arg as U0.r0_2
                val node = first as x0_2
                // The packed offset carries x in its high 32 bits and y in its low 32:
                // 0x0000000500000003 places at x 5, y 3.
                val offset = (node.t.invoke(scope) as t1.j_2).a
                val rtlAware = node.u
                val placeable = second as Placeable
                // node.u picks U0.r0_2.r over U0.r0_2.u; both get the same coordinates.
                if (rtlAware) {
                    U0.r0_2.r(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                } else {
                    U0.r0_2.u(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }
            1 -> {
                val scope = arg as U0.r0_2
                val node = first as z0_2
                val rtlAware = node.x
                val placeable = second as Placeable
                if (rtlAware) {
                    // Both coordinates go through scope.V before placing; node.x picks p over j.
                    U0.r0_2.p(scope, placeable, scope.V(node.t), scope.V(node.u))
                } else {
                    U0.r0_2.j(scope, placeable, scope.V(node.t), scope.V(node.u))
                }
                return Unit
            }
            2 -> {
                val holder = first as Y0
                val view = second as View
                // holder.a runs on the view first; the returned X0_2 of kind 0 keeps the same
                // holder and view.
                holder.a(view)
                return X0_2(0, holder, view)
            }
            3 -> {
                val layoutInfo = arg as H.h0_2
                val callback = first as ((Any?) -> Any?)?
                if (callback != null) {
                    // With layoutInfo.e null the count is 0, so the loop is skipped and callback
                    // still runs.
                    val count = layoutInfo.e?.b() ?: 0
                    for (index in 0 until count) {
                        val state = second as F.r_2
                        if (state.p == z.Y0.Vertical) {
                            layoutInfo.e?.d(index)
                        } else {
                            layoutInfo.e?.d(index)
                        }
                    }
                    // The callback gets a new F.t_2 after every index has gone through d.
                    callback.invoke(F.t_2())
                }
                return Unit
            }
            4 -> {
                val lineIndex = arg as Int
                val line = (first as G.w_2).b(lineIndex)
                val spans = line.c as List<*>
                val result = ArrayList<Pair<Int, t1.a_2>>(spans.size)
                val count = spans.size
                // Item indices run on from the line's first item while startSpan adds up the
                // spans: with line.b 10 and spans 1, 2, 1 the pairs are (10, a(0,1)), (11, a(1,2))
                // and (12, a(3,1)).
                var itemIndex = line.b
                var startSpan = 0
                for (index in 0 until count) {
                    val span = (spans[index] as G.d_2).a.toInt()
                    val constraints = (second as G.p_2).a(startSpan, span)
                    result.add(Pair(itemIndex, t1.a_2(constraints)))
                    itemIndex++
                    startSpan += span
                }
                return result
            }
            5 -> {
                val lineIndex = arg as Int
                val measureScope = first as G.p_2
                val spanLayout = measureScope.e
                val slotCount = spanLayout.i
                // The constraints cover span slots from slot 0, and the same span is passed to
                // provider.z.
                val span = spanLayout.e(lineIndex)
                val constraints = measureScope.a(0, span)
                val provider = second as G.o_2
                return provider.z(lineIndex, constraints, 0, span, provider.e)
            }
            6 -> {
                val owner = first as H.d_2
                owner.t?.b()
                owner.t = null
                val request = second as H.e_2
                request.c?.I(Unit)
                request.c = null
                return Unit
            }
            7 -> {
                val registry = first as H.d0_2
                // second is handed to registry.c.i before the kind 1 X0_2 over the same pair is
                // returned.
                registry.c.i(second)
                return X0_2(1, registry, second)
            }
            8 -> {
                val restored = arg as Map<*, *>
                // The restored map sits between the two captured values in the new H.d0_2.
                return H.d0_2(first as t0.e_2, restored, second as t0.c_2)
            }
            9 -> {
                val scope = arg as U0.r0_2
                val placeables = second as ArrayList<*>
                val placeAll = I.x_2(0, placeables)
                // scope.a is true only for the span of the placeAll call and is set back to false
                // right after it.
                scope.a = true
                placeAll.invoke(scope)
                scope.a = false
                (first as i0.Y).value
                return Unit
            }
            10 -> {
                val drawScope = arg as W0.K_2
                // drawScope.a() runs first, so the extra draw below it happens afterwards.
                drawScope.a()
                val state = first as M.c0_2
                // second is drawn only while either state.s or state.t is true.
                if ((state.s.value as Boolean) || (state.t.value as Boolean)) {
                    F0.d_2.l(drawScope, second as D0.s_2, 0L, 0L, 0.0F, null, 126)
                }
                return Unit
            }
            11 -> {
                val scope = arg as U0.r0_2
                val positionSource = (second as M.e0_2).b as (() -> Any?)?
                val placements = M.Y.m(first as List<*>, positionSource)
                // A null result from M.Y.m places nothing; a pair with no position lambda places
                // its Placeable at offset 0.
                if (placements != null) {
                    val count = placements.size
                    for (index in 0 until count) {
                        val entry = placements[index] as Pair<*, *>
                        val placeable = entry.first as Placeable
                        val position = entry.second as (() -> Any?)?
                        U0.r0_2.m(scope, placeable, if (position != null) (position.invoke() as t1.j_2).a else 0L)
                    }
                }
                return Unit
            }
            12 -> {
                val state = first as i0.Y
                val interactions = second as B.l_2
                return X0_2(2, state, interactions)
            }
            13 -> {
                val graphicsScope = arg as D0.N_2
                val controller = first as M.O0_2
                val currentText = controller.b
                val layoutResultState = controller.a
                val layoutResult = layoutResultState.value as navigation.serializers.N_2?
                val layoutText = layoutResult?.a?.a
                var path: D0.j_2? = null
                // The highlight is built only when the controller's text matches the text of the
                // current layout result.
                if (currentText == layoutText) {
                    val result = layoutResultState.value as navigation.serializers.N_2?
                    if (result != null) {
                        val range = M.O0_2.c(second as h1.f_2, result)
                        if (range != null) {
                            val start = range.b
                            val end = range.c
                            path = result.h(start, end)
                            val startBox = result.b(start)
                            // end is used exclusively here: the last character's box is at end -
                            // 1.
                            val lastIndex = end - 1
                            val endBox = result.b(lastIndex)
                            val multiParagraph = result.b
                            // left is the smaller box left only when the first and last characters
                            // are on the same line, else 0: with start at x 12 and top 30, the
                            // path is moved by (-12, -30).
                            val left = if (multiParagraph.d(start) == multiParagraph.d(lastIndex)) min(endBox.a, startBox.a) else 0.0F
                            // Flipping both sign bits negates the packed offset.
                            path.i(
                                ((left.toRawBits().toLong() shl 32) or (startBox.b.toRawBits().toLong() and 0xffffffffL))
                                    xor -0x7fffffff80000000L
                            )
                        }
                    }
                }
                // Shape and the f(true) call are applied only when a path was built.
                val shape = if (path != null) M.N0_2(path) else null
                if (shape != null) {
                    graphicsScope.p(shape)
                    graphicsScope.f(true)
                }
                return Unit
            }
            14 -> {
                val scope = arg as U0.r0_2
                val fixedPlacements = first as ArrayList<*>?
                if (fixedPlacements != null) {
                    val count = fixedPlacements.size
                    for (index in 0 until count) {
                        val entry = fixedPlacements[index] as Pair<*, *>
                        U0.r0_2.m(scope, entry.first as Placeable, (entry.second as t1.j_2).a)
                    }
                }
                val deferredPlacements = second as ArrayList<*>?
                if (deferredPlacements != null) {
                    val count = deferredPlacements.size
                    for (index in 0 until count) {
                        val entry = deferredPlacements[index] as Pair<*, *>
                        val placeable = entry.first as Placeable
                        val position = entry.second as (() -> Any?)?
                        U0.r0_2.m(scope, placeable, if (position != null) (position.invoke() as t1.j_2).a else 0L)
                    }
                }
                return Unit
            }
            17 -> {
                val sheet = arg as P.g_2
                (first as () -> Any?).invoke()
                // first always runs; the sheet closes when shouldClose is null or returns true.
                val shouldClose = second as (() -> Any?)?
                if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                    sheet.close()
                }
                return Unit
            }
            18 -> {
                val scope = arg as U0.r0_2
                // x is a local copy of the IntRef, so the ref itself keeps its start value.
                var x = (first as Ref.IntRef).element
                val placeables = second as ArrayList<*>
                val count = placeables.size
                for (index in 0 until count) {
                    val placeable = placeables[index] as Placeable
                    U0.r0_2.p(scope, placeable, x, 0)
                    // Placeables are laid left to right at y 0: from x 8 with widths 20 and 30
                    // they go to 8 and 28.
                    x += placeable.width
                }
                return Unit
            }
            19 -> {
                val drawScope = arg as W0.K_2
                drawScope.a()
                // D!! throws NullPointerException when the animatable is absent; its color is read
                // on each draw.
                val animatable = (second as d1_2).D!!
                val color = (animatable.d() as D0.w_2).a
                val brush = D0.T_2(color)
                F0.d_2.G0(drawScope, first as D0.j_2, brush, 0.0F, null, 60)
                return Unit
            }
            20 -> {
                val semantics = arg as e1.z_2
                // Sets the value under e1.v_2.t to 1.0F and passes the text in first to e1.x_2.c,
                // then adds onClick wrapped in a kind 3 ClickActionLambda.
                semantics.d(e1.v_2.t, 1.0F)
                e1.x_2.c(semantics, first as String)
                val onClick = second as () -> Any?
                val action = ClickActionLambda(3, onClick)
                semantics.d(e1.m_2.b, e1.a_2(null, action))
                return Unit
            }
            21 -> {
                val layer = arg as D0.N_2
                val offset = (first as y3_2).e.j.f()
                // The layer height is read from the low 32 bits of layer.w.
                val height = Float.fromBits((layer.w and 0xffffffffL).toInt())
                // A NaN value or a zero height skips the layer update, so (offset + height) /
                // height never divides by zero.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0F) {
                    val fraction = ((second as v.c_2).d() as Number).toFloat()
                    layer.h(R1_2.d(layer, fraction))
                    layer.j(R1_2.e(layer, fraction))
                    // With offset -50 and height 200, the second value is 150 / 200 = 0.75.
                    layer.t(D0.C_2.h(0.5F, (offset + height) / height))
                }
                return Unit
            }
            22 -> {
                val insets = arg as W0_2
                // consumed and insets are combined by J_2 and written to first's state.
                val consumed = second as W0_2
                val combined = J_2(consumed, insets)
                (first as e0.k0_2).a.value = combined
                return Unit
            }
            23 -> {
                // Other lifecycle events do nothing.
                if ((arg as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                    val listener = first as e0.e0_2
                    val manager = second as AccessibilityManager
                    // Current values are stored before each listener is added, so the state is set
                    // before any change arrives.
                    listener.c.value = manager.isEnabled
                    manager.addAccessibilityStateChangeListener(listener)
                    val touchListener = listener.d
                    if (touchListener != null) {
                        touchListener.a.value = manager.isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // The services listener is read and registered only on API level 33 or higher.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = listener.e
                        if (servicesListener != null) {
                            servicesListener.a.value = e0.e0_2.c(manager)
                            servicesListener.b.value = e0.e0_2.d(manager)
                            e0.b0_2.a(manager, M1.d_2.f(servicesListener))
                        }
                    }
                }
                return Unit
            }
            24 -> {
                val event = arg as B0.C_2
                val state = second as E5_2
                val block = app.ui.screens.L_2(event, state, null)
                // Launches a block built from the event and state, with first as the receiver,
                // through the same n8.E_2.B call that ActionLambda uses.
                n8.E_2.B(first as n8.B_2, null, null, block, 3)
                return Unit
            }
            25 -> {
                val size = arg as C0.e_2
                val scale = ((first as v.w0_2).o.value as Number).toFloat()
                // Both components are scaled: 100 by 40 at scale 1.5 gives 150 by 60.
                val width = Float.fromBits((size.a shr 32).toInt()) * scale
                val height = Float.fromBits((size.a and 0xffffffffL).toInt()) * scale
                val state = second as i0.Y
                // The state is written only when a component differs, so an unchanged size does
                // not replace it.
                if (Float.fromBits(((state.value as C0.e_2).a shr 32).toInt()) != width ||
                    Float.fromBits(((state.value as C0.e_2).a and 0xffffffffL).toInt()) != height
                ) {
                    val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    state.value = C0.e_2(packed)
                }
                return Unit
            }
            26 -> {
                val cacheScope = arg as A0.e_2
                val size = cacheScope.a.d()
                val layoutDirection: t1.m_2 = cacheScope.a.layoutDirection
                // The outline is computed here from the cache scope's size and layout direction,
                // and the kind 27 instance draws it.
                val outline = (first as D0.Q_2).a(size, layoutDirection, cacheScope)
                val colorSource = second as f5_2
                val draw = LambdaSwitch(27, outline, colorSource)
                return cacheScope.a(A0.d_2(draw, 0))
            }
            27 -> {
                val drawScope = arg as F0.d_2
                // The color is fetched from second on each draw, not captured when the outline is
                // built.
                val color = (second as f5_2).a()
                D0.C_2.m(drawScope, first as D0.C_2, color)
                return Unit
            }
        }
    }
}
