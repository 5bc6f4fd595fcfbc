/*
 * Holds static helpers for a Compose-based UI layer. Two composable-style functions turn the
 * caller's changed mask into a dirty mask, skip their body when no argument changed, keep values
 * in the composer's remembered slots, and register a restart lambda. Two slot-table walkers climb
 * from a group to the root and collect one entry per group, and a recursive search looks for a
 * provider group. Two packers cap one axis by a band chosen from the other, and small helpers wrap
 * serializers and rebuild a Parcelable from bytes.
 */
package app.loading

import C8.G_2
import C8.Z
import U0.I_2
import U0.d0_2
import U0.y0_2
import X0.N_2
import X0.r0_2
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.common.internal.H_2
import i0.G0_2
import i0.L0_2
import i0.P0_2
import java.util.UUID
import kotlinx.serialization.KSerializer
import s.F_2

object ComposeHelpers {
    const val DEFAULT_VALUE = 0

    /**
     * Each argument owns a 3-bit slot in changed: onFinish in mask 0x6, settings in 0x30, content
     * in 0x180. A zero slot means the caller left it unset, so the composer's result decides
     * between the changed value (4, 32 or 256) and the unchanged value (2, 16 or 128).
     */
    @JvmStatic
    fun HostViewContent(
        onFinish: c8.a_2,
        settings: x1.t_2,
        content: q0.e_2,
        composer: i0.p_2,
        changed: Int
    ) {
        composer.f0(826668973)
        var dirty = if ((changed and 6) == 0) (if (composer.h(onFinish)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(settings)) 32 else 16)
        }
        val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.h(content)) 256 else 128) else dirty
        // 0x93 keeps bit 0 and the low bit of each slot, and 146 is 2|16|128. The body therefore
        // runs unless all three slots read unchanged. For example, dirty2 = 0x94 fails the test
        // because onFinish reads 4, so the body runs.
        if (composer.U(dirty2 and 1, (dirty2 and 0x93) != 146)) {
            val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
            val density = composer.j(r0_2.h) as t1.c_2
            val layoutDirection = composer.j(r0_2.n) as t1.m_2
            val parentComposition = i0.q_2.B(composer)
            val currentContent = i0.q_2.C(content, composer)
            // The empty keys array and the factory are passed to the uuid call. The factory is
            // stored only while its slot still holds the empty sentinel, so later passes hand over
            // the same object.
            val keys = arrayOfNulls<Any>(0)
            var idFactory = composer.P()
            val empty = i0.k_2.a
            if (idFactory === empty) {
                idFactory = x1.d_2.b
                composer.o0(idFactory)
            }
            val uuid = t0.j_2.c(keys, idFactory as c8.a_2, composer) as UUID
            // The host is rebuilt only on the first pass or when view or density changes. Changes
            // to onFinish, settings or layoutDirection reach the existing host through the updater
            // below.
            val viewOrDensityChanged = composer.f(view) or composer.f(density)
            var hostValue = composer.P()
            if (viewOrDensityChanged || hostValue === empty) {
                val hostView = x1.v_2(onFinish, settings, view, layoutDirection, density, uuid)
                hostValue = hostView
                val wrapped = q0.e_2(346960332, I_2(currentContent, 3), true)
                val layout = hostView.l
                // The parent composition context and the wrapped content are set on the layout
                // before its flag and c() run.
                layout.setParentCompositionContext(parentComposition)
                layout.o.setValue(wrapped)
                layout.s = true
                layout.c()
                composer.o0(hostValue)
            }
            val hostView = hostValue as x1.v_2
            val hostChanged = composer.h(hostView)
            var disposer = composer.P()
            // The disposer is keyed on the host instance, so a rebuilt host gets a fresh one.
            if (hostChanged || disposer === empty) {
                disposer = x1.a_2(hostView, 0)
                composer.o0(disposer)
            }
            i0.q_2.c(hostView, disposer as c8.c_2, composer)
            // The updater is rebuilt when the host, onFinish (slot value 4), settings (slot value
            // 32) or the layout direction ordinal changes.
            val updateChanged = composer.h(hostView) or ((dirty2 and 0xe) == 4) or
                    ((dirty2 and 0x70) == 32) or composer.d(layoutDirection.ordinal)
            var updater = composer.P()
            if (updateChanged || updater === empty) {
                updater = x1.b_2(hostView, onFinish, settings, layoutDirection)
                composer.o0(updater)
            }
            i0.q_2.h(updater as c8.a_2, composer)
        } else {
            composer.X()
        }
        // The restart lambda stores the original changed mask rather than dirty2, so a rerun
        // derives its dirty bits again from the same start.
        val scope = composer.u()
        if (scope != null) {
            scope.d = y0_2(onFinish, settings, content, changed, 3)
        }
    }

    /**
     * Both serializers go into a single G_2 instance, which is returned as is.
     */
    @JvmStatic
    fun createMapSerializer(
        keySerializer: KSerializer<*>,
        valueSerializer: KSerializer<*>
    ) = G_2(keySerializer, valueSerializer, 1)

    /**
     * It uses the same slot scheme with two arguments: modifier in mask 0x6 and content in 0x30.
     * In the test, 0x13 keeps bit 0 and the low bit of both slots, and 18 is 2|16, so the body is
     * skipped only when both slots read unchanged.
     */
    @JvmStatic
    fun ComposeNodeContent(
        modifier: w0.r_2,
        content: c8.e_2,
        composer: i0.p_2,
        changed: Int
    ) {
        composer.f0(1090521195)
        var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(content)) 32 else 16)
        }
        if (composer.U(dirty and 1, (dirty and 0x13) != 18)) {
            // The measure policy is stored on the first pass and reused afterwards.
            var policy = composer.P()
            if (policy === i0.k_2.a) {
                policy = x1.e_2.b
                composer.o0(policy)
            }
            val measurePolicy = policy as d0_2
            val key = composer.T.hashCode()
            val locals = composer.l()
            val materializedModifier = w0.a_2.d(composer, modifier)
            val factory = W0.g_2.b
            val flags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
            // The branch on composer.S chooses between passing the factory and calling r0(). In
            // both cases the measure policy, locals, key and materialized modifier are applied
            // before content runs, and q(true) follows it.
            composer.h0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.r0()
            }
            i0.q_2.E(W0.g_2.f, composer, measurePolicy)
            i0.q_2.E(W0.g_2.e, composer, locals)
            i0.q_2.w(composer, key, W0.g_2.g)
            i0.q_2.A(composer, W0.g_2.h)
            i0.q_2.E(W0.g_2.d, composer, materializedModifier)
            content.invoke(composer, (flags shr 6) and 0xe)
            composer.q(true)
        } else {
            composer.X()
        }
        val scope = composer.u()
        if (scope != null) {
            scope.d = N_2(modifier, content, changed, 2)
        }
    }

    /**
     * Walks from [index] up through its parent groups and collects one entry per group.
     */
    @JvmStatic
    fun collectGroupValues(
        table: P0_2,
        value: Any?,
        index: Int,
        parentIndex: Int?
    ): List<*> {
        var current = value
        var group = index
        // When table.w is true or table.p() returns 0, the method returns P7.u_2.a.
        if (!table.w && table.p() != 0) {
            val builder: A1.p_2 = v0.i(table)
            var parent: Int
            // An explicit parentIndex wins. Otherwise table.v is used, and it is computed from the
            // group only when negative.
            if (parentIndex != null) {
                parent = parentIndex
            } else {
                parent = table.v
                if (parent < 0) {
                    parent = table.G(table.b, group)
                }
            }
            // Without a value, the first entry's value becomes the offset from table.i plus the
            // optional extra from s_3.
            if (current == null) {
                val offset = table.i - table.P(table.b, table.r(group))
                val sizes = table.s_3
                val entry = if (sizes != null) sizes.b(group) as F_2? else null
                val extra = if (entry != null) entry.b else 0
                current = offset + extra
            }
            // Each group takes five ints in table.b. When the group's address lies past the array,
            // the walk starts from the parent instead.
            val slotIndex = table.r(group) * 5
            val groups = table.b
            var key: Int
            if (slotIndex < groups.size) {
                key = table.s(group)
            } else {
                val next = if (parent >= 0) table.G(groups, parent) else parent
                key = table.s(parent)
                group = parent
                parent = next
            }
            // After each entry, current becomes b(group), so every entry carries the value from
            // its child. With group 5 under 2 under the root (-1), entries for 5 and then 2 are
            // recorded before group turns negative.
            while (group >= 0) {
                val address = table.r(group)
                builder.n(
                    key,
                    if ((table.b[address * 5 + 1] and 0x20000000) != 0) table.t(group) else i0.k_2.a,
                    table.Q(group),
                    current
                )
                current = table.b(group)
                if (parent >= 0) {
                    val next = table.G(table.b, parent)
                    key = table.s(parent)
                    group = parent
                    parent = next
                    continue
                }
                group = parent
            }
            return builder.b as ArrayList<*>
        }
        return P7.u_2.a
    }

    @JvmStatic
    fun parseParcelable(bytes: ByteArray, creator: Parcelable.Creator<*>): p4.b_2 {
        H_2.i(creator)
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // Parcel.unmarshall leaves the read position at the end of the data, so it is reset before
        // the creator reads.
        parcel.setDataPosition(0)
        val result = creator.createFromParcel(parcel) as p4.b_2
        parcel.recycle()
        return result
    }

    @JvmStatic
    fun intsEqual(a: Int, b: Int): Boolean = a == b

    /**
     * Searches the groups in [fromIndex, toIndex) and their children for the provider group
     * whose context matches [context].
     *
     * @return the index of the matching group, or null.
     */
    @JvmStatic
    fun findProviderIndex(
        table: L0_2,
        context: i0.u_2,
        fromIndex: Int,
        toIndex: Int
    ): Int? {
        var index = fromIndex
        while (true) {
            if (index >= toIndex) {
                return null
            }
            val groups = table.b
            // The fourth int of a group record is added to its index to give endIndex, the index
            // after the whole subtree. For example, index 4 with value 3 gives 7.
            val endIndex = groups[index * 5 + 3] + index
            // A match needs j(index), key 206, the i0.s_2.e object, and a provider whose a equals
            // context.
            if (table.j(index) && table.i(index) == 206 && table.p(groups, index) == i0.s_2.e) {
                val holder = table.h(index, 0) as? G0_2
                val provider = holder?.a as? i0.m_2
                if (provider != null && provider.a == context) {
                    return index
                }
            }
            // Children are searched depth-first from index + 1 up to endIndex, and the first match
            // in order wins.
            if (table.d(index)) {
                index++
                val found = findProviderIndex(table, context, index, endIndex)
                if (found != null) {
                    return found
                }
            }
            // This skips past the subtree that was just checked.
            index = endIndex
        }
    }

    /**
     * Packs the size values, limiting the width values by a bound derived from the height values.
     */
    @JvmStatic
    fun packSizeConstraints(
        minWidth: Int,
        maxWidth: Int,
        minHeight: Int,
        maxHeight: Int
    ): Long {
        // The band is picked from the capped maxHeight, or from minHeight when maxHeight is
        // Int.MAX_VALUE. Below 8191 the width limit stays 262142, below 32767 it is 65534, below
        // 65535 it is 32766, and otherwise it is 8190. For example, maxHeight 40000 caps maxWidth
        // 50000 to 32766.
        var limit = 262142
        val cappedMinHeight = minOf(minHeight, 262142)
        val cappedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262142)
        val size = if (cappedMaxHeight == Int.MAX_VALUE) cappedMinHeight else cappedMaxHeight
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534
            } else if (size < 65535) {
                limit = 32766
            } else {
                if (size >= 262143) {
                    t1.b_2.l(size)
                    throw IllegalStateException()
                }
                limit = 8190
            }
        }
        // Int.MAX_VALUE stays unbounded, and minWidth is capped by the same limit.
        val cappedMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(limit, maxWidth) else Int.MAX_VALUE
        return t1.b_2.a(minOf(limit, minWidth), cappedMaxWidth, cappedMinHeight, cappedMaxHeight)
    }

    /**
     * Packs the size values, limiting the height values by a bound derived from the width values.
     */
    @JvmStatic
    fun packSizeConstraintsSwapped(
        minWidth: Int,
        maxWidth: Int,
        minHeight: Int,
        maxHeight: Int
    ): Long {
        // The bands match packSizeConstraints, with the roles of width and height exchanged. For
        // example, maxWidth 1000 leaves the height limit at 262142.
        var limit = 262142
        val cappedMinWidth = minOf(minWidth, 262142)
        val cappedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262142)
        val size = if (cappedMaxWidth == Int.MAX_VALUE) cappedMinWidth else cappedMaxWidth
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534
            } else if (size < 65535) {
                limit = 32766
            } else {
                if (size >= 262143) {
                    t1.b_2.l(size)
                    throw IllegalStateException()
                }
                limit = 8190
            }
        }
        val cappedMaxHeight = if (maxHeight != Int.MAX_VALUE) minOf(limit, maxHeight) else Int.MAX_VALUE
        return t1.b_2.a(cappedMinWidth, cappedMaxWidth, minOf(limit, minHeight), cappedMaxHeight)
    }

    /**
     * Z(kSerializer) is returned only when descriptor.g() is false; otherwise the same instance
     * comes back.
     */
    @JvmStatic
    fun makeNullable(kSerializer: KSerializer<*>): KSerializer<*> =
        if (!kSerializer.descriptor.g()) Z(kSerializer) else kSerializer

    /**
     * Walks from [startIndex] up through its parent groups and collects one entry per group.
     */
    @JvmStatic
    fun collectParentScopes(
        table: L0_2,
        startIndex: Int,
        parentIndex: Int?
    ): ArrayList<*> {
        // The first entry carries parentIndex as its value. Each later entry carries the anchor of
        // the child group visited just before it.
        var current: Any? = parentIndex
        var group = startIndex
        val builder: A1.p_2 = v0.i(table)
        var parent = table.q(group)
        var anchor = table.a(group)
        // The walk follows q() upward and ends after recording the group whose parent is negative.
        while (group >= 0) {
            val key = if (table.k(group)) table.p(table.b, group) else i0.k_2.a
            builder.n(table.i(group), key, table.a.k(group), current)
            if (parent >= 0) {
                val parentAnchor = table.a(parent)
                val grandParent = table.q(parent)
                val previous = anchor
                anchor = parentAnchor
                group = parent
                parent = grandParent
                current = previous
                continue
            }
            group = parent
            current = anchor
        }
        return builder.b as ArrayList<*>
    }
}
