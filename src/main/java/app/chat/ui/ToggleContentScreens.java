package app.chat.ui;

// Variant 1 of ToggleContent (a text coloured by its state), out of the build until its screen
// exists; variant 0 is in ToggleContent.kt.

import app.theme.ColorTokens;

import app.compose.lambda.n5_2;

public final class ToggleContent implements c8.e_2 {

    public ToggleContent(String text, boolean isActive) {
        this.variant = 1;
        this.content = text;
        this.enabled = isActive;
    }

    public final int variant;
    public final boolean enabled;
    public final Object content;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        boolean isActive = enabled;
        switch (this.variant) {
            default -> {
                i0.p_2 $composer2 = (i0.p_2) arg0;
                if ((((Number) arg1).intValue() & 3) == 2 && $composer2.E()) {
                    $composer2.X();
                } else {
                    String text = (String) this.content;
                    // The text passes through Y2.u_2.y before display. The colour is highlight
                    // when active and inactive otherwise.
                    n5_2.b(Y2.u_2.y(text, $composer2), null, isActive ? ColorTokens.getHighlight() : ColorTokens.getInactive(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 0, 0, 262138);
                }
            }
        }
        return O7.A_2.a;
    }
}
