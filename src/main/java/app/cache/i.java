/*
 * Three three-argument callbacks, chosen by a, each read the current p_2 from the state b and emit
 * one element per stored e_2 item. Id 0 calls j2_2.b with a J0_2 scope, id 1 calls E2_2.b, and
 * other ids call r2_2.b, the last two with a C_2 scope. Every loop resolves colors per item: it
 * uses the item's own g3.i bundle when that bundle has the set this variant needs, and otherwise
 * the defaults in c. The three variants read g3.i fields b, c and d respectively. Each item's icon
 * is an h_2 wrapped by q0.j_2.d with a fixed key. A failed composer.U check skips the whole list
 * through composer.X.
 */
package app.cache;

import D.C_2;
import D.J0_2;

import O7.A_2;

import app.compose.lambda.C2_2;
import app.compose.lambda.E2_2;
import app.compose.lambda.Z1_2;
import app.compose.lambda.j2_2;
import app.compose.lambda.m0_2;
import app.compose.lambda.r2_2;

import app.ui.screen.w_2;

import i0.e1_2;

import w0.r_2;

public final class i implements c8.f_2 {
    /**
     * Selects the variant. Only 0 and 1 are matched explicitly, and any other value uses r2_2.b.
     */
    public final int a;
    /**
     * Read through getValue on every invocation, so each call sees the current p_2 list.
     */
    public final e1_2 b;
    /**
     * Fallback color sets, used when an item has no g3.i or its bundle lacks the set this variant
     * reads.
     */
    public final g3.i c;

    public i(e1_2 state, g3.i defaults, int id) {
        a = id;
        b = state;
        c = defaults;
    }

    @Override
    public final Object b(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.a) {
            case 0:
                {
                    J0_2 scope = (J0_2) scopeArg;
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    // When bits 1 and 2 of changed are clear, the mask gains 4 if
                    // composer.f(scope) is true and 2 otherwise. For example, changed 0 with f
                    // true gives dirty 4.
                    int dirty = (changed & 6) == 0 ? changed | (composer.f(scope) ? 4 : 2) : changed;
                    // (dirty & 0x13) != 18 is false only when bits 1 and 4 are set and bit 0 is
                    // clear. For example, dirty 18 gives false, while dirty 20 gives true.
                    if (composer.U(dirty & 1, (dirty & 0x13) != 18)) {
                        k0.e_2 items = ((p_2) this.b.getValue()).a;
                        Object[] content = items.a;
                        // The loop stops at items.c, not at the length of the backing array, which
                        // p_2 starts at 16.
                        int size = items.c;
                        for (int index = 0; index < size; index++) {
                            e_2 item = (e_2) content[index];
                            r_2 modifier = item.d;
                            g3.i itemColors = item.i;
                            Z1_2 colors;
                            // The assignment inside the condition takes the item's own set when
                            // present. Both a null bundle and a null set fall back to this.c.b.
                            if (itemColors == null || (colors = (Z1_2) itemColors.b) == null) {
                                colors = (Z1_2) this.c.b;
                            }
                            // A new h_2 with id 0 is created on each pass, so each icon calls
                            // m_2.a with that item's own c and h.
                            q0.e_2 icon = q0.j_2.d(2036857247, new h_2(item, 0), composer);
                            w_2 action = item.b;
                            boolean flag = item.e;
                            c8.e_2 label = item.f;
                            // The flags are (dirty & 0xe) | 0xc00, keeping the scope bits set
                            // above. For example, dirty 4 gives 0xc04.
                            j2_2.b(scope, item.a, action, icon, modifier, flag, label, item.g, colors, item.j, composer,
                                    dirty & 0xe | 0xc00);
                        }
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
            case 1:
                {
                    C_2 scope = (C_2) scopeArg;
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    // (changed & 0x11) != 16 is false only when bit 4 is set and bit 0 is clear.
                    // For example, 16 gives false and 17 gives true.
                    if (composer.U(changed & 1, (changed & 0x11) != 16)) {
                        k0.e_2 items = ((p_2) this.b.getValue()).a;
                        Object[] content = items.a;
                        int size = items.c;
                        for (int index = 0; index < size; index++) {
                            e_2 item = (e_2) content[index];
                            r_2 modifier = item.d;
                            g3.i itemColors = item.i;
                            C2_2 colors;
                            if (itemColors == null || (colors = (C2_2) itemColors.c) == null) {
                                colors = (C2_2) this.c.c;
                            }
                            // An h_2 with id 1 behaves like id 0, calling m_2.a with the item's c
                            // and h.
                            q0.e_2 icon = q0.j_2.d(715622380, new h_2(item, 1), composer);
                            w_2 action = item.b;
                            // Unlike variant 0, this call takes no scope and passes fixed flags
                            // 384 and 0 instead of bits taken from changed.
                            E2_2.b(item.a, action, icon, modifier, item.e, item.f, item.g, colors, item.j, composer, 384, 0);
                        }
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
            default:
                {
                    C_2 scope = (C_2) scopeArg;
                    i0.p_2 composer = (i0.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if (composer.U(changed & 1, (changed & 0x11) != 16)) {
                        k0.e_2 items = ((p_2) this.b.getValue()).a;
                        Object[] content = items.a;
                        int size = items.c;
                        for (int index = 0; index < size; index++) {
                            e_2 item = (e_2) content[index];
                            r_2 modifier = item.d;
                            g3.i itemColors = item.i;
                            m0_2 colors;
                            if (itemColors == null || (colors = (m0_2) itemColors.d) == null) {
                                colors = (m0_2) this.c.d;
                            }
                            // Here h_2 gets id 2, so the lambda passed first runs item.f or shows
                            // empty text, while item.c and item.h are passed separately below.
                            q0.e_2 icon = q0.j_2.d(-1790578429, new h_2(item, 2), composer);
                            w_2 action = item.b;
                            q0.e_2 itemContent = item.c;
                            c8.e_2 badge = item.h;
                            // The seventh argument is always null, and the flags are fixed at 6.
                            r2_2.b(icon, item.a, action, modifier, itemContent, badge, null, colors, item.j, composer, 6);
                        }
                    } else {
                        composer.X();
                    }
                    return A_2.a;
                }
        }
    }
}
