package app.refresh

import D.C0_2
import D.M0_2
import D.u_2
import D.y_2

import O7.A_2

import i0.Y
import i0.p_2
import i0.q_2

import app.home.HomeUiState

/**
 * This picks one of three layouts from refreshState: the first branch when isLoading is true, the
 * error branch when error is non-null, and the list otherwise.
 */
class PullToRefreshContent(
    @JvmField val refreshState: HomeUiState,
    @JvmField val headerContent: c8.a_2,
    @JvmField val loadingContent: c8.a_2,
    @JvmField val emptyContent: c8.a_2,
    @JvmField val errorContent: c8.a_2,
    @JvmField val retryAction: c8.a_2,
    @JvmField val footerContent: c8.a_2,
    @JvmField val listContent: c8.c_2,
    @JvmField val refreshAction: c8.a_2,
    @JvmField val onRetryClick: c8.a_2,
    @JvmField val pending: Y,
) : c8.f_2 {
    override fun b(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = receiver as y_2
        val c = composerArg as p_2
        val changed = changedArg as Number
        val flags = changed.toInt()
        // This is the same flag test as RefreshLoadingContent. For example, 0x12 can skip and 0x11
        // cannot.
        if ((flags and 0x11) == 16 && c.E()) {
            c.X()
        } else {
            val s = refreshState
            // isLoading is tested before error, so when both hold, the error is ignored and the first
            // branch runs.
            if (s.isLoading) {
                c.d0(-1351399851)
                p.a_2.e(
                    4,
                    D.b_2.y(
                        w0.o_2.b,
                        20f,
                        16f,
                    ),
                    c,
                    54,
                    0,
                )
                c.q(false)
            } else {
                val err = s.error
                if (err != null) {
                    c.d0(-1351172001)
                    val fillModifier = M0_2.c
                    val box = u_2.d(w0.c_2.e, false)
                    val cv = java.lang.Long.hashCode(c.T)
                    val cc = c.l()
                    val md = w0.a_2.d(c, fillModifier)
                    val setter = W0.g_2.b
                    c.h0()
                    if (c.S) {
                        c.k(setter)
                    } else {
                        c.r0()
                    }
                    val set1 = W0.g_2.f
                    q_2.E(set1, c, box)
                    val set2 = W0.g_2.e
                    q_2.E(set2, c, cc)
                    val ss = W0.g_2.g
                    q_2.w(c, cv, ss)
                    val set3 = W0.g_2.h
                    q_2.A(c, set3)
                    val set4 = W0.g_2.d
                    q_2.E(set4, c, md)
                    val onRetry = onRetryClick
                    // The error branch uses onRetryClick, while retryAction is passed only to the
                    // list content.
                    e8.a_2.b(err, null, null, onRetry, c, 0, 6)
                    c.q(true)
                    c.q(false)
                } else {
                    c.d0(-1350583032)
                    val md2 = M0_2.c
                    val np = C0_2(20.0f, 16.0f, 20.0f, 16.0f)
                    val gap2 = D.n_2.g(24f)
                    c.d0(649176179)
                    // refreshState is checked through c.h and the eight lambdas through c.f, with
                    // one call per key in array order on every pass. pending is not among them.
                    val keys = arrayOf(
                        headerContent,
                        loadingContent,
                        emptyContent,
                        errorContent,
                        retryAction,
                        footerContent,
                        listContent,
                        refreshAction,
                    )
                    // Every key is checked, so no short-circuiting here.
                    var anyChanged = c.h(refreshState)
                    for (i in keys.indices) {
                        anyChanged = anyChanged or c.f(keys[i])
                    }
                    var lambda = c.P()
                    // A new RefreshListContent is stored when any check returned true or P()
                    // returned i0.k_2.a. Otherwise the stored one is reused.
                    if (anyChanged || lambda == i0.k_2.a) {
                        // The argument order differs from this class's constructor: pending comes
                        // second, right after refreshState.
                        lambda = RefreshListContent(
                            refreshState,
                            pending,
                            headerContent,
                            loadingContent,
                            emptyContent,
                            errorContent,
                            retryAction,
                            footerContent,
                            listContent,
                            refreshAction,
                        )
                        c.o0(lambda)
                    }
                    val content = lambda as c8.c_2
                    c.q(false)
                    U4.a_2.f(
                        md2,
                        null,
                        np,
                        false,
                        gap2,
                        null,
                        null,
                        false,
                        null,
                        content,
                        c,
                        24966,
                        490,
                    )
                    // This matches the d0 call that opens this branch. The inner d0 was already
                    // closed before U4.a_2.f.
                    c.q(false)
                }
            }
        }
        return A_2.a
    }
}
