/*
 * Draws icon and label content for a toggle, choosing the layout by kind and the text by active.
 * invoke receives the composer and an int of change flags. Kind 0 emits one text item; kind 4
 * builds a row node holding an icon, a spacer and a label. Any other kind emits nothing and only
 * returns the shared result value.
 */
package app.chat.ui;

import D.G0_2;
import D.I0_2;
import D.M0_2;

import D0.T_2;

import app.theme.ColorTokens;

import app.compose.lambda.K5_2;
import app.compose.lambda.M5_2;
import app.compose.lambda.X0_2;
import app.compose.lambda.n5_2;

import i0.e1_2;
import i0.n0_2;

import u.R0_2;

// Kinds 0, 1 and 4 of ToggleIconContent (chat and settings toggles), out of the build until their
// screens exist.
/**
 * Icon and label content for several toggles; {@code kind} selects the variant.
 */
public final class ToggleIconContent implements c8.e_2 {

    public ToggleIconContent(int kind, boolean active) {
        this.kind = kind;
        this.active = active;
    }

    public final int kind;
    public final boolean active;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        boolean isPressed = active;
        switch (kind) {
            case 0 -> {
                i0.p_2 $composer = (i0.p_2) arg0;
                // When the low two bits of the flags equal 2 and E() returns true, this branch
                // calls only X() and emits nothing new; kind 4 makes the same check.
                if ((((Number) arg1).intValue() & 3) == 2 && $composer.E()) {
                    $composer.X();
                } else {
                    int resId;
                    int contentDescKey;
                    // active selects one of two key and resource pairs; each key always goes with
                    // its own id, and both are passed together to B2.E_2.l.
                    if (isPressed) {
                        contentDescKey = 260647441;
                        resId = 2131755107;
                    } else {
                        contentDescKey = 260649075;
                        resId = 2131755108;
                    }
                    // active is also passed to l1.v_2 as 1 or 0.
                    n5_2.b(B2.E_2.l($composer, contentDescKey, resId, $composer, false), null, ColorTokens.getSecondary(), 0L, new l1.v_2(isPressed ? 1 : 0), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262106);
                }
            }
            case 4 -> {
                i0.p_2 $composer5 = (i0.p_2) arg0;
                if ((((Number) arg1).intValue() & 3) == 2 && $composer5.E()) {
                    $composer5.X();
                } else {
                    // The modifier, policy, hash and density are all computed before h0(); the
                    // node calls below consume them.
                    w0.r_2 rowModifier = D.b_2.x(w0.o_2.b, 12);
                    I0_2 rowPolicy = G0_2.a(D.n_2.a, w0.c_2.p, $composer5, 48);
                    int compositeKeyHash = Long.hashCode($composer5.T);
                    n0_2 rowDensity = $composer5.l();
                    w0.r_2 rowContentModifier = w0.a_2.d($composer5, rowModifier);
                    W0.h_2.g.getClass();
                    W0.f_2 rowFactory = W0.g_2.b;
                    $composer5.h0();
                    // The S flag decides whether k(rowFactory) or r0() runs; the same property
                    // writes follow in both cases.
                    if ($composer5.S) {
                        $composer5.k(rowFactory);
                    } else {
                        $composer5.r0();
                    }
                    i0.q_2.E(W0.g_2.f, $composer5, rowPolicy);
                    i0.q_2.E(W0.g_2.e, $composer5, rowDensity);
                    i0.q_2.w($composer5, compositeKeyHash, W0.g_2.g);
                    i0.q_2.A($composer5, W0.g_2.h);
                    i0.q_2.E(W0.g_2.d, $composer5, rowContentModifier);
                    J0.f_2 rowIcon = p.a_2.v();
                    // The icon text comes from one fixed resource and the label from one of two
                    // ids chosen by active. Icon and label share labelColor.
                    int contentDescRes = 2131755585;
                    String rowIconText = X2.L_2.T(contentDescRes, $composer5);
                    long labelColor = ColorTokens.getLabel();
                    X0_2.b(rowIcon, rowIconText, M0_2.k(w0.o_2.b, 18), labelColor, $composer5, 384, 0);
                    D.b_2.f($composer5, M0_2.o(w0.o_2.b, 8));
                    n5_2.b(X2.L_2.T(isPressed ? 2131755550 : 2131755521, $composer5), null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((K5_2) $composer5.j(M5_2.a)).l, $composer5, 0, 0, 131066);
                    // Closes the node opened by h0(), after the icon, spacer and label have been
                    // emitted inside it.
                    $composer5.q(true);
                }
            }
        }
        // Arrow cases never fall through, so kinds other than 0 and 4 reach this line directly.
        return O7.A_2.a;
    }
}
