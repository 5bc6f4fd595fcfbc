/*
 * Holds several unrelated no-argument actions in one class, and caseIndex picks the body to run.
 * Each body casts receiver and content to the types it needs and returns Unit, true or a computed
 * value. The bodies drop accessibility listeners, run a callback when a counter is zero, visit a
 * hash set's occupied slots, cut a list at an entry under a lock, search a slot table for a value
 * and store computed results into fields or a holder.
 */
package app.ui.screen

import U0.q0_2
import android.os.Build
import android.view.accessibility.AccessibilityManager
import app.compose.lambda.E5_2
import app.ui.screens.B_2
import app.ui.screens.b0_2
import app.ui.screens.e0_2
import i0.G0_2
import i0.O0_2
import i0.X_2
import i0.u0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import s.K_2

// Library kinds of DeferredAction: androidx.compose.material3 (accessibility listeners, a tooltip),
// androidx.compose.runtime (movable content, a recomposer check, the slot table search),
// androidx.navigation (NavigatorState pops), kotlinx.coroutines, androidx.compose.foundation
// (background and focus nodes); the app uses the libraries' own.
class DeferredAction(val caseIndex: Int, val receiver: Any?, val content: Any?) : () -> Any? {

    /**
     * Building from a state and an entry always gives case 12, and the Boolean is not stored.
     */
    constructor(state: r2.k_2, entry: r2.i, z: Boolean) : this(12, state, entry)

    override fun invoke(): Any? = when (caseIndex) {
        1 -> {
            val b1 = receiver as e0_2
            val c1 = content as AccessibilityManager
            // Each optional listener is removed only when it is present, and the third one reaches
            // b0_2.b only on API 33 or later.
            c1.removeAccessibilityStateChangeListener(b1)
            val d = b1.d
            if (d != null) {
                c1.removeTouchExplorationStateChangeListener(d)
            }
            if (Build.VERSION.SDK_INT >= 33) {
                val e = b1.e
                if (e != null) {
                    b0_2.b(c1, M1.d_2.f(e))
                }
            }
            Unit
        }
        2 -> {
            val c = content as E5_2
            val b = B_2(c, null)
            n8.E_2.B(receiver as CoroutineScope, null, null, b, 3)
            true
        }
        5 -> {
            val c = content as X_2
            val a = c.a
            val b1 = c.b
            (receiver as i0.p_2).G(a, c.g, b1, true)
            Unit
        }
        6 -> {
            // content runs only when the count read through get() is exactly zero.
            if (((receiver as g3.l_2).b as q0.a_2).get() == 0) {
                (content as u0_2).invoke()
            }
            Unit
        }
        7 -> {
            val b1 = receiver as K_2
            val b2 = b1.b
            val a = b1.a
            // Visits every occupied slot of the set, eight control bytes per word
            val i1 = a.size - 2
            if (i1 >= 0) {
                var i2 = 0
                while (true) {
                    var l = a[i2]
                    // The mask marks each byte whose high bit is set and low bit clear. A word is
                    // skipped only when all eight of its bytes are marked, so any byte below 128,
                    // which is an occupied slot, causes the word to be scanned.
                    if ((l.inv() shl 7 and l and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // i3 is 8 for each word before i1 and 7 for word i1, because (i2 -
                        // i1).inv() is negative only when i2 equals i1. For a.size 3, word 0 is
                        // read for all eight bytes and word 1 for seven, and byte 2 of word 1
                        // reads b2[10].
                        val i3 = 8 - ((i2 - i1).inv() ushr 31)
                        for (i4 in 0 until i3) {
                            if ((0xffL and l) < 128L) {
                                val o = b2[(i2 shl 3) + i4]
                                (content as i0.x_2).B(o)
                            }
                            l = l shr 8
                        }
                        if (i3 != 8) {
                            break
                        }
                    }
                    if (i2 == i1) {
                        break
                    }
                    i2++
                }
            }
            Unit
        }
        12 -> {
            val b1 = receiver as r2.k_2
            val c = content as r2.i
            synchronized(b1.a) {
                val b2 = b1.b
                val value = b2.value as Iterable<*>
                // Keeps the entries that come before the given one
                val list = ArrayList<Any?>()
                for (o in value) {
                    if (o as r2.i == c) {
                        break
                    }
                    list.add(o)
                }
                b2.q(null, list)
            }
            Unit
        }
        13 -> {
            (receiver as s2.n_2).e(content as r2.i, false)
            Unit
        }
        14 -> {
            val c = content
            (receiver as p8.i).i(c)
            Unit
        }
        15 -> {
            val a = (receiver as v0.d_2).a
            val c = a.c
            val l0 = c.h()
            // Finds the first group whose key or one of whose slots holds the target
            var found: v0.h_2? = null
            try {
                var i1 = 0
                // A match on the group's own value records a null slot, and a match among its
                // slots records that slot's offset. Matching uses identity, and a G0_2 also counts
                // when its field a is the target.
                search@ while (i1 < c.b) {
                    val c1 = content
                    if (l0.l(i1)) {
                        val o = l0.n(i1)
                        if (o === c1 || (o as? G0_2)?.a === c1) {
                            found = v0.h_2(i1, null)
                            break@search
                        }
                    }
                    val b1 = l0.b
                    val c2 = O0_2.c(b1, i1)
                    val i2 = i1 + 1
                    // The slot count is the next group's start, taken from the fifth int of its
                    // five-int record, or l0.e for the last group, minus this group's start from
                    // O0_2.c.
                    val i3 = (if (i2 < l0.c) b1[i2 * 5 + 4] else l0.e) - c2
                    for (i4 in 0 until i3) {
                        val o = l0.h(i1, i4)
                        if (o === c1 || (o as? G0_2)?.a === c1) {
                            found = v0.h_2(i1, i4)
                            break@search
                        }
                    }
                    i1 = i2
                }
            } finally {
                // l0.c() runs on every exit from the search: a normal end, a break or an
                // exception.
                l0.c()
            }
            val list: List<Any?> = if (found != null) {
                val a1 = found.a
                val b1 = found.b
                val l01 = c.h()
                val list1 = try {
                    m6.r_2.k(l01, a1, b1)
                } finally {
                    l01.c()
                }
                // On a hit, the result is what m6.r_2.k gives for the group and slot, followed by
                // a.I(). Without a hit, v0.a_2 gets an empty list.
                list1 + (a.I() as Iterable<Any?>)
            } else {
                emptyList()
            }
            v0.a_2(list)
        }
        16 -> {
            val b1 = receiver as x.A_2
            val w1 = b1.w
            val c = content as W0.K_2
            b1.B = w1.a(c.a.d(), c.layoutDirection, c)
            Unit
        }
        17 -> {
            val a = q0_2.a
            val o = W0.l_2.h(content as x.d0_2, a)
            (receiver as Ref.ObjectRef<Any?>).element = o
            Unit
        }
        else -> {
            val b1 = receiver as C3.f_2
            val c = content as kotlin.jvm.internal.e_2
            f6.G_2.b0(O7.k_2(b1, c))
        }
    }
}
