/*
 * Acts as one function object whose behaviour is chosen by kind. Each kind reads holder, context
 * and payload as different types and either builds a value, starts an action or changes shared
 * state. The kinds cover building a lazy item provider, running a frame, bringing a box into view,
 * opening a link, expanding a sheet, assembling text highlights, updating an atomic counter and
 * resuming queued requests.
 */
package app.ui

// The library kinds of ActionLambda (Compose's lazy item provider, animation frames, bring into
// view, bottom sheet, text layout and snapshot internals), a library copy kept out of the build.

import F.C_2
import F.b_2
import F.h_2
import W0.k0_2
import X0.b0_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.Entry
import app.data.TextEntry
import app.model.ActionModel
import app.chat.ui.ScrollToLastLambda
import app.state.ScrollTarget
import app.task.ActionTask
import app.compose.lambda.M1_2
import app.compose.lambda.y3_2
import app.compose.lambda.z3_2
import i0.P0_2
import i0.Y
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import v.J0_2
import z.e2_2

/**
 * The three slots are untyped, and invoke casts them to the types its kind expects, so a kind
 * paired with the wrong slots fails with a ClassCastException.
 */
class ActionLambda(val holder: Any?, val context: Any?, val payload: Any?, val kind: Int) :
    () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val intervals = (holder as i0.E_2<*>).value as h_2
            val owner = context as C_2
            val keyList = owner.e.f.value as h8.g_2
            // The key-index map is computed from the owner's current key list and the intervals,
            // and the provider receives both.
            val keyIndexMap = E8.n_2(keyList, intervals)
            LazyItemProvider(owner, intervals, payload as b_2, keyIndexMap)
        }
        1 -> {
            // Two functions are read from state holders, and payload is called once to get the
            // integer passed with them.
            val moveNext = (holder as Y<Any?>).value as (Any?, Any?, Any?, Any?) -> Any?
            val updateState = (context as Y<Any?>).value as (Any?) -> Any?
            val runFrame = ((payload as () -> Any?).invoke() as Number).toInt()
            I.v_2(moveNext, updateState, runFrame)
        }
        2 -> {
            val coordinates = context as k0_2
            val thisBox = payload as A0.b_2?
            val requester = holder as J.j_2

            val call = J.j_2.T0(requester, coordinates, thisBox)

            // The scroll only happens when a call is found; otherwise this kind returns null.
            if (call != null) {
                val node = requester.t
                // The warning is raised when the node's A value equals 0L, that is, when it is
                // used before its parents are placed.
                if (t1.l_2.b(node.A, 0L)) {
                    C.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                }

                val pointOffset = node.W0(call, node.A, 0L)
                // flips the sign of both packed offset components
                call.i(pointOffset xor -0x7fffffff80000000L)
            } else {
                null
            }
        }
        3 -> {
            val uriHandler = payload as b0_2
            val link = (context as h1.f_2<*>).a as h1.o_2
            // Only links of type h1.n_2 are opened. An ActivityNotFoundException is rethrown as
            // IllegalArgumentException and caught by the outer catch, so this kind returns Unit
            // whether or not an app opened the link.
            if (link is h1.n_2) {
                try {
                    val urlString = link.a
                    try {
                        val ctx = uriHandler.a
                        ctx.startActivity(Intent("android.intent.action.VIEW", Uri.parse(urlString)))
                    } catch (e: ActivityNotFoundException) {
                        throw IllegalArgumentException("Can't open $urlString.", e)
                    }
                } catch (e: IllegalArgumentException) {
                    // links that cannot be opened are ignored
                }
            }
            Unit
        }
        8 -> {
            val scaffoldState = holder as y3_2
            // The launch happens only if the state's check accepts Expanded, and this kind returns
            // true either way.
            if (scaffoldState.e.d.invoke(z3_2.Expanded) as Boolean) {
                val sheetState = payload as y3_2
                n8.E_2.B(context as n8.B_2, null, null, M1_2(sheetState, null), 3)
            }
            true
        }
        10 -> {
            val layoutResult = context as P0_2
            val caret = holder as i0.a_2?
            if (caret != null) {
                layoutResult.a(layoutResult.c(caret) - layoutResult.t_3)
            }
            val offset = layoutResult.t_3
            var caretIndex: Int? = null
            val frames = m6.r_2.d(layoutResult, null, offset, null) as List<*>
            // The caret index stays null when the frame list is empty.
            val lastFrame = P7.l_2.M0(frames) as v0.b_2?
            if (lastFrame != null) {
                caretIndex = lastFrame.b
            }

            var editorHighlights = (payload as j0.L_2).d(caretIndex) as List<*>

            // With a caret index and at least one highlight, the last highlight is rebuilt to span
            // from its own start to the caret index.
            if (caretIndex != null && editorHighlights.isNotEmpty()) {
                val lastHighlight = P7.l_2.D0(editorHighlights) as v0.b_2
                val prevHighlights = P7.l_2.A0(editorHighlights)
                val a = lastHighlight.a
                editorHighlights = P7.l_2.O0(f6.G_2.b0(v0.b_2(a, null, caretIndex)), prevHighlights)
            }

            v0.a_2(P7.l_2.O0(frames, editorHighlights))
        }
        12 -> {
            val data = holder as q0.b_2
            data.a()

            val seal: AtomicInteger = (context as I5.j_2).d as q0.a_2
            val frame = (payload as Ref.IntRef).element

            // The loop retries until no other thread changed the value between get and
            // compareAndSet. It subtracts one only when bits 27 to 30 equal frame; for example, (5
            // shl 27) + 3 with frame 5 becomes (5 shl 27) + 2. Any other value is written back
            // unchanged.
            var current: Int
            do {
                current = seal.get()
            } while (!seal.compareAndSet(current, if ((current ushr 27) and 15 == frame) current - 1 else current))
            Unit
        }
        else -> {
            val node = holder as z.G_2
            val requests: J0_2 = node.y
            // Requests are taken from the end of the vector. Each one whose bounds are null or
            // pass the U0 check is removed and its continuation resumed with Unit. The loop stops
            // at the first request whose bounds fail the check, or when the vector is empty.
            while (true) {
                val vector = requests.b as k0.e_2
                var size = vector.c
                if (size == 0) {
                    break
                }
                if (size == 0) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                size--
                val bounds = (vector.a[size] as z.C_2).a.invoke() as C0.c_2?
                if (if (bounds == null) false else !z.G_2.U0(node, bounds, 0L, 0L, 3)) {
                    break
                }
                val current = requests.b as k0.e_2
                (current.l(current.c - 1) as z.C_2).b.resumeWith(Result.success(Unit))
            }
            // The z_3 flag is cleared only once the bounds from x pass the same check.
            if (node.z_3) {
                val bounds = node.x.invoke() as C0.c_2?
                if (bounds != null && z.G_2.U0(node, bounds, 0L, 0L, 3)) {
                    node.z_3 = false
                }
            }
            // The delta computed from payload is stored in context's e field.
            val delta = z.G_2.T0(node, payload as z.z_2, 0L)
            (context as e2_2).e = delta
            Unit
        }
    }
}
