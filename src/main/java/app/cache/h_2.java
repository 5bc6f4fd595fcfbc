/*
 * Draws one e_2 item's slot content, with the path chosen by a. Ids 0 and 1 both call m_2.a with
 * the item's c and h. Any other id runs the item's optional f callback, or shows an empty n5_2.b
 * text when f is null. Each branch first tests the changed mask through composer.U and calls
 * composer.X instead of drawing when that test fails. The class i creates these with ids 0, 1 and
 * 2, one for each of its three item loops.
 */
package app.cache;

import O7.A_2;

import app.compose.lambda.n5_2;

public final class h_2 implements c8.e_2 {
    /**
     * Branch selector. Only 0 and 1 are matched explicitly, and every other value takes the
     * slot-or-empty-text path.
     */
    public final int a;
    public final e_2 b;

    /**
     * The constructor takes the item first and the id second, the reverse of the field order.
     */
    public h_2(e_2 item, int id) {
        a = id;
        b = item;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (composer.U(changed & 1, (changed & 3) != 2)) {
                        e_2 item = this.b;
                        m_2.a(item.c, item.h, composer, 0);
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
            case 1:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (composer.U(changed & 1, (changed & 3) != 2)) {
                        e_2 item = this.b;
                        m_2.a(item.c, item.h, composer, 0);
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
            default:
                {
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    boolean shouldCompose = composer.U(changed & 1, (changed & 3) != 2);
                    A_2 unit = A_2.a;
                    if (shouldCompose) {
                        c8.e_2 slot = this.b.f;
                        A_2 result;
                        if (slot == null) {
                            // Each of the two slot paths pairs a d0 call carrying its own key with
                            // a q(false) call, so both arms issue the same sequence of calls with
                            // different keys.
                            composer.d0(371850134);
                            composer.q(false);
                            result = null;
                        } else {
                            composer.d0(1536015819);
                            // The slot callback receives 0 as its changed mask.
                            slot.invoke(composer, 0);
                            composer.q(false);
                            // result records whether the slot ran: it is null when f is null and
                            // A_2.a otherwise, and it picks the branch below.
                            result = unit;
                        }
                        // Without a slot, an empty text is shown in its place.
                        if (result == null) {
                            composer.d0(1536016203);
                            n5_2.b("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                    composer, 6, 0, 262142);
                        } else {
                            composer.d0(1536015521);
                        }
                        // This q(false) pairs with whichever d0 key was chosen just above,
                        // 1536016203 or 1536015521.
                        composer.q(false);
                    } else {
                        composer.X();
                    }
                    return unit;
                }
        }
    }
}
