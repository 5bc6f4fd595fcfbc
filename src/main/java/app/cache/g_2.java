/*
 * Captures the nine arguments of m_2.e so the call can be replayed later through invoke. Each
 * invoke ignores the incoming changed value and reruns m_2.e with the stored values.
 */
package app.cache;

import O7.A_2;

import w0.r_2;

public final class g_2 implements c8.e_2 {
    public final c8.c_2 a;
    public final r_2 b;
    public final String c;
    public final c_2 d;
    public final long e;
    public final long f;
    public final n_2 l;
    public final c8.e_2 m;
    public final int n;

    public g_2(c8.c_2 a, r_2 b, String c, c_2 d, long e, long f, n_2 l, c8.e_2 m, int n) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i0.p_2 composer = (i0.p_2) composerArg;
        ((Integer) changedArg).getClass();
        // The stored mask n, with bit 0 forced on, goes through i0.q_2.H before reaching m_2.e.
        // For example, n 4 becomes 5 before that call.
        int updatedChanged = i0.q_2.H(n | 1);
        n_2 stateHolder = this.l;
        c8.e_2 contentLambda = this.m;
        m_2.e(a, b, c, d, e, f, stateHolder, contentLambda, composer, updatedChanged);
        return A_2.a;
    }
}
