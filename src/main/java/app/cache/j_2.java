/*
 * Two two-argument callbacks that share five untyped captured values and cast them differently per
 * branch. Id 0 builds a header from m1_2 with the text, type and callback, and a body from m1_2
 * with the n_2 state, text and content, then passes both to m_2.g. Any other id treats the values
 * as an r2.i entry, an s2.n_2 controller, a t0.c_2, a u0.p_2 and an s2.m_2. That branch keeps an
 * M.i callback in the composer's remembered slot, hands it to i0.q_2.c, and shows the destination
 * through n0.n_2.b.
 */
package app.cache;

import B6.x_2;

import O7.A_2;

import app.compose.lambda.m1_2;

public final class j_2 implements c8.e_2 {
    public final int a;
    /**
     * In branch 0, b is the text, c the n_2 state, d the c_2 type, e the callback and f the
     * content. The other branch reads the same fields as different types.
     */
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public j_2(Object first, Object second, Object third, Object fourth, Object fifth, int id) {
        a = id;
        b = first;
        c = second;
        d = third;
        e = fourth;
        f = fifth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (a) {
            case 0:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (composer.U(changed & 1, (changed & 3) != 2)) {
                        String text = (String) this.b;
                        c_2 type = (c_2) this.d;
                        c8.c_2 callback = (c8.c_2) e;
                        q0.e_2 header = q0.j_2.d(-1242867499, new m1_2(text, type, callback, 4), composer);
                        c8.e_2 content = (c8.e_2) this.f;
                        n_2 state = (n_2) this.c;
                        // b is read a second time, so the header and the body get the same string.
                        String bodyText = (String) this.b;
                        // Flags 3078, which is 0xc06, go with the two wrapped lambdas, whose keys
                        // -1242867499 and -824130446 are fixed per call site.
                        m_2.g(header, bodyText, state, q0.j_2.d(-824130446, new m1_2(state, bodyText, content, 5), composer),
                                composer, 3078);
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
            default:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    // This branch skips only when the low two bits equal 2 and composer.E() is
                    // true. Changed 3, for example, always draws.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.E()) {
                        composer.X();
                    } else {
                        r2.i entry = (r2.i) this.b;
                        boolean entryChanged = composer.h(entry);
                        s2.n_2 controller = (s2.n_2) this.c;
                        // The non-short-circuit | means composer.h is called for both the entry
                        // and the controller on every pass.
                        boolean invalid = entryChanged | composer.h(controller);
                        Object remembered = composer.P();
                        // Recreate the remembered callback only when its inputs changed.
                        if (invalid || remembered == i0.k_2.a) {
                            u0.p_2 saveable = (u0.p_2) e;
                            // The new M.i, tagged 21, captures the u0.p_2 from e together with the
                            // entry and the controller, and is handed to composer.o0 before use.
                            remembered = new M.i(saveable, entry, controller, 21);
                            composer.o0(remembered);
                        }
                        i0.q_2.c(entry, (c8.c_2) remembered, composer);
                        s2.m_2 destination = (s2.m_2) this.f;
                        q0.e_2 content = q0.j_2.d(-497631156, new x_2(22, destination, entry), composer);
                        // The t0.c_2 comes from d. Flags 384 go with the content keyed -497631156,
                        // which wraps the destination and the entry in an x_2 tagged 22.
                        n0.n_2.b(entry, (t0.c_2) this.d, content, composer, 384);
                    }
                    return A_2.a;
                }
        }
    }
}
