/*
 * Four stateless two-argument callbacks, held as the constants b to e with a set to 0 through 3,
 * that all run the same body. Each reads the changed mask from the second argument and passes its
 * bit 0, together with a test of its low two bits, to composer.U. It calls composer.X when U
 * returns false, and it always returns A_2.a. None of the four branches draws anything itself.
 */
package app.cache;

import O7.A_2;

public final class a_2 implements c8.e_2 {
    public static final a_2 b = new a_2(0);
    public static final a_2 c = new a_2(1);
    public static final a_2 d = new a_2(2);
    public static final a_2 e = new a_2(3);
    /**
     * Selects the switch branch. All four branches are identical, so this value only tells the
     * instances apart and does not change what they do.
     */
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (a) {
            case 0:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    // (changed & 3) != 2 is false only when the low two bits are exactly 10. For
                    // example, changed 2 gives false, while 0, 1 and 3 give true.
                    if (!composer.U(changed & 1, (changed & 3) != 2)) {
                        composer.X();
                    }
                    return A_2.a;
                }
            case 1:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (!composer.U(changed & 1, (changed & 3) != 2)) {
                        composer.X();
                    }
                    return A_2.a;
                }
            case 2:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (!composer.U(changed & 1, (changed & 3) != 2)) {
                        composer.X();
                    }
                    return A_2.a;
                }
            default:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (!composer.U(changed & 1, (changed & 3) != 2)) {
                        composer.X();
                    }
                    return A_2.a;
                }
        }
    }
}
