/*
 * Holds a v.c_2 that starts at 1.0 for o_2.Visible and 0.0 for Hidden, plus a value b derived from
 * this object through i0.q_2.q.
 */
package app.cache;

import Y2.r_2;

import i0.E_2;

public final class n_2 {
    public final v.c_2 a;
    public final E_2 b;

    public n_2(o_2 initialValue) {
        float baseline = m_2.a;
        float target = initialValue == o_2.Visible ? 1.0F : 0.0F;
        this.a = new v.c_2(Float.valueOf(target), v.d_2.j, null, 12);
        b = i0.q_2.q(new r_2(this, 10));
    }
}
