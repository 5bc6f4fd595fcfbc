/*
 * Adapts interval data to the H.C_2 interface. The count and the values from c come from
 * intervals, keys come from keyIndexMap with intervals as a fallback, and key-to-index lookups go
 * to keyIndexMap. Equality and hash use intervals only, so providers with equal intervals compare
 * equal even when their other fields differ.
 */
package app.ui

import B6.I_2
import F.C_2
import F.b_2
import F.h_2
import F.i
import i0.p_2
import i0.s0_2

class LazyItemProvider(
    val owner: C_2,
    val intervals: h_2,
    val keyProvider: b_2,
    val keyIndexMap: E8.n_2,
) : H.C_2 {

    override fun a(): Int {
        return intervals.k().b
    }

    override fun b(index: Int): Any? {
        // A null from keyIndexMap.f falls through to intervals.l, so an index with no mapped key
        // still gets one.
        return keyIndexMap.f(index) ?: intervals.l(index)
    }

    override fun c(index: Int): Any? {
        return intervals.j(index)
    }

    override fun d(key: Any?): Int {
        return keyIndexMap.e(key)
    }

    override fun e(index: Int, key: Any?, composer: p_2, changed: Int) {
        composer.f0(-462424778)
        var dirty: Int
        // dirty holds two bits per argument: bits 1-2 for index, 4-5 for key and 7-8 for this. Any
        // group the caller left at zero gets 4, 32 or 256 when its check is true, and 2, 16 or 128
        // otherwise. For example, changed 0 with all three checks false gives 146.
        if (changed and 6 == 0) {
            dirty = (if (composer.d(index)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.h(key)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.f(this)) 256 else 128)
        }
        // dirty and 0x93 equals 146 only when bit 0 is clear and every group holds its low value.
        // In that case the code calls X instead of calling H.m_2.b.
        if (composer.U(dirty and 1, dirty and 0x93 != 146)) {
            H.m_2.b(
                key, index, owner.r, q0.j_2.d(-824725566, i(this, index, 0), composer), composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composer.X()
        }
        val scope: s0_2? = composer.u()
        if (scope != null) {
            scope.d = I_2(this, index, key, changed, 1)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
