package app.chat.ui;

import D.B_2;
import D.n_2;
import D.z_2;

import X2.L_2;

import app.chat.ChatState;
import app.theme.ColorTokens;

import app.compose.lambda.K5_2;
import app.compose.lambda.M5_2;
import app.compose.lambda.X0_2;
import app.compose.lambda.n5_2;

import i0.f1_2;
import i0.n0_2;

import M.L0_2;

public final class VoiceHintContent implements c8.e_2 {

    public VoiceHintContent(ChatState model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    public final int kind;
    public final ChatState model;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Kind 0 shows a hint and an optional mode line. Any other kind shows one icon, coloured
        // primary when selected and secondary otherwise.
        switch (this.kind) {
            case 0: {
                i0.p_2 composer = (i0.p_2) arg0;
                String levelSummary;
                if ((((Number) arg1).intValue() & 3) == 2 && composer.E()) {
                    composer.X();
                } else {
                    w0.o_2 modifier = w0.o_2.b;
                    B_2 boxPolicy = z_2.a(n_2.c, w0.c_2.r, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    n0_2 localMap = composer.l();
                    w0.r_2 composed = w0.a_2.d(composer, modifier);
                    W0.h_2.g.getClass();
                    W0.f_2 constructor = W0.g_2.b;
                    composer.h0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.r0();
                    }
                    i0.q_2.E(W0.g_2.f, composer, boxPolicy);
                    i0.q_2.E(W0.g_2.e, composer, localMap);
                    i0.q_2.w(composer, compositeKeyHash, W0.g_2.g);
                    i0.q_2.A(composer, W0.g_2.h);
                    i0.q_2.E(W0.g_2.d, composer, composed);
                    String hintText = L_2.T(2131755124, composer);
                    long hintColor = ColorTokens.getPrimary();
                    f1_2 hintTypography = M5_2.a;
                    K5_2 hintStyle = (K5_2) composer.j(hintTypography);
                    n5_2.b(hintText, null, hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle.g, composer, 0, 0, 131066);
                    composer.d0(-532393839);
                    String mode = this.model.mode;
                    // With a null mode only the hint is shown. The d0 and q(false) pair around
                    // this block still runs.
                    if (mode != null) {
                        // Replace dashes with spaces, split into words and rejoin them through the combiner
                        Iterable levels = (Iterable) k8.n_2.H0(k8.u_2.g0(mode, "-", " "), new String[]{" "});
                        composer.d0(-532388721);
                        Object levelCombiner = composer.P();
                        // The combiner is held in the composition slot. It is created only when
                        // the slot holds i0.k_2.a, then stored, so recompositions reuse it.
                        if (levelCombiner == i0.k_2.a) {
                            levelCombiner = new L0_2(4);
                            composer.o0(levelCombiner);
                        }
                        composer.q(false);
                        levelSummary = P7.l_2.K0(levels, " ", null, null, (c8.c_2) levelCombiner, 30);
                        n5_2.b(L_2.U(2131755092, new Object[]{levelSummary}, composer), null, ColorTokens.getMuted(), 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, ((K5_2) composer.j(hintTypography)).l, composer, 0, 24960, 110586);
                    }
                    composer.q(false);
                    composer.q(true);
                }
                return O7.A_2.a;
            }
            default: {
                i0.p_2 composer = (i0.p_2) arg0;
                if ((((Number) arg1).intValue() & 3) == 2 && composer.E()) {
                    composer.X();
                } else {
                    X0_2.b(z4.e_2.F(), L_2.T(2131755105, composer), null, this.model.selected ? ColorTokens.getPrimary() : ColorTokens.getSecondary(), composer, 0, 4);
                }
                return O7.A_2.a;
            }
        }
    }
}
