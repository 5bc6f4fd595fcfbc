/*
 * Immutable holder of the ten values that describe one item. The loops in i pass its fields on to
 * their renderers, and h_2 reads c, f and h for its slots. Field f may be null, and so may i, in
 * which case i falls back to shared default colors.
 */
package app.cache;

import app.ui.screen.w_2;

import w0.r_2;

public final class e_2 {
    public final boolean a;
    public final w_2 b;
    public final q0.e_2 c;
    public final r_2 d;
    public final boolean e;
    public final c8.e_2 f;
    public final boolean g;
    public final c8.e_2 h;
    public final g3.i i;
    public final B.l_2 j;

    public e_2(boolean a, w_2 b, q0.e_2 c, r_2 d, boolean e, c8.e_2 f, boolean g, c8.e_2 h, g3.i i, B.l_2 j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
