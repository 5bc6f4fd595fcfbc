package app.chat.ui;

import D.M0_2;

import app.theme.ColorTokens;

import app.compose.lambda.X0_2;
import app.compose.lambda.X2_2;

/**
 * Status indicator: a progress spinner while loading, otherwise an icon and label
 * that depend on the recording state.
 */
public final class StatusLabel implements c8.e_2 {

    public StatusLabel(boolean loading, boolean recording) {
        this.loading = loading;
        this.recording = recording;
    }

    public final boolean loading;
    public final boolean recording;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        i0.p_2 $composer = (i0.p_2) arg0;
        // When the low two bits of the flags equal 2 and E() is true, the body is skipped and
        // nothing below is drawn.
        if ((((Number) arg1).intValue() & 3) == 2 && $composer.E()) {
            $composer.X();
        } else {
            w0.o_2 spinnerModifier = w0.o_2.b;
            if (this.loading) {
                // Each branch passes its own key to d0 and ends with q(false). Keep the pair
                // intact when editing either branch.
                $composer.d0(-141988493);
                X2_2.a(M0_2.k(spinnerModifier, 16), ColorTokens.getMuted(), 2, 0L, 0, 0.0f, $composer, 390, 56);
                $composer.q(false);
            } else {
                $composer.d0(-141710268);
                boolean isRec = this.recording;
                // Icon and text resource both follow the recording flag. Change them together, or
                // the label will describe the other state.
                J0.f_2 icon = isRec ? g3.d_2.L() : a.a_2.N();
                int textKey;
                int textRes;
                if (isRec) {
                    textKey = 1103817777;
                    textRes = 2131755053;
                } else {
                    textKey = 1103819315;
                    textRes = 2131755045;
                }
                X0_2.b(icon, B2.E_2.l($composer, textKey, textRes, $composer, false), M0_2.k(spinnerModifier, 16), ColorTokens.getMuted(), $composer, 384, 0);
                $composer.q(false);
            }
        }
        return O7.A_2.a;
    }
}
