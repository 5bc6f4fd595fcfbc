package app.di;

import D0.T_2;

import X2.L_2;

import O7.A_2;
import app.theme.ColorTokens;
import app.compose.lambda.K5_2;
import app.compose.lambda.M5_2;
import app.compose.lambda.X0_2;
import app.compose.lambda.n5_2;
import c8.e_2;
import i0.p_2;

/**
 * Composable body chosen by kind. 0 shows text, 1 shows an account icon, and any other value shows
 * an icon tinted ColorTokens.getError().
 */
public final class ComposableSlot implements e_2 {
    public static final ComposableSlot TEXT_SLOT = new ComposableSlot(0);
    public static final ComposableSlot ICON_SLOT = new ComposableSlot(1);
    public static final ComposableSlot FALLBACK_SLOT = new ComposableSlot(2);
    public final int kind;

    public ComposableSlot(int value) {
        this.kind = value;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        A_2 result = A_2.a;
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) arg1;
                int i = ((Number) arg2).intValue();

                // Every branch makes the same skip check: when the flag bits equal 2 and
                // composer.E() is true, nothing is drawn.
                if ((i & 3) == 2 && composer.E()) {
                    composer.X();
                } else {
                    n5_2.b(
                            L_2.T(2131755061, composer),
                            null,
                            ColorTokens.getPrimary(),
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            ((K5_2) composer.j(M5_2.a)).g,
                            composer,
                            0,
                            0,
                            131066
                    );
                }
                return result;

            case 1:
                p_2 composer2 = (p_2) arg1;
                int i2 = ((Number) arg2).intValue();

                if ((i2 & 3) == 2 && composer2.E()) {
                    composer2.X();
                } else {
                    // The icon is built once and cached in a static field.
                    J0.f_2 icon = H3.g_2.c_3;
                    // The first call fills the static field, and later calls reuse the cached
                    // vector.
                    if (icon == null) {
                        // Size and viewport are both 24 by 24, so the path coordinates below lie
                        // between 0 and 24.
                        J0.e_2 imageVectorBuilder = new J0.e_2("Filled.AccountCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int i3 = J0.I_2.a;
                        T_2 brush = new T_2(D0.w_2.b);
                        J0.g_2 pathBuilder = new J0.g_2(0);
                        // Going from (12, 2) to (2, 12), then to (12, 22), (22, 12) and back,
                        // traces the outer circle of radius 10 around (12, 12).
                        pathBuilder.i(12.0F, 2.0F);
                        pathBuilder.c(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                        pathBuilder.k(4.48F, 10.0F, 10.0F, 10.0F);
                        pathBuilder.k(10.0F, -4.48F, 10.0F, -10.0F);
                        pathBuilder.j(17.52F, 2.0F, 12.0F, 2.0F);
                        pathBuilder.b();
                        // Starting at (12, 6) and reaching 3.5 to each side gives the head, a
                        // circle of radius 3.5 around (12, 9.5).
                        pathBuilder.i(12.0F, 6.0F);
                        pathBuilder.d(1.93F, 0.0F, 3.5F, 1.57F, 3.5F, 3.5F);
                        pathBuilder.j(13.93F, 13.0F, 12.0F, 13.0F);
                        pathBuilder.k(-3.5F, -1.57F, -3.5F, -3.5F);
                        pathBuilder.j(10.07F, 6.0F, 12.0F, 6.0F);
                        pathBuilder.b();
                        // The third shape runs from (12, 20) to (5.86, 17.12) and back, forming
                        // the shoulder curve inside the lower circle.
                        pathBuilder.i(12.0F, 20.0F);
                        pathBuilder.d(-2.03F, 0.0F, -4.43F, -0.82F, -6.14F, -2.88F);
                        pathBuilder.c(7.55F, 15.8F, 9.68F, 15.0F, 12.0F, 15.0F);
                        pathBuilder.k(4.45F, 0.8F, 6.14F, 2.12F);
                        pathBuilder.c(16.43F, 19.18F, 14.03F, 20.0F, 12.0F, 20.0F);
                        pathBuilder.b();
                        J0.e_2.a(imageVectorBuilder, pathBuilder.b, brush);
                        icon = imageVectorBuilder.b();
                        H3.g_2.c_3 = icon;
                    }
                    X0_2.b(icon, L_2.T(2131755661, composer2), null, ColorTokens.getPrimary(), composer2, 0, 4);
                }
                return result;

            default:
                p_2 composer3 = (p_2) arg1;
                int i3 = ((Number) arg2).intValue();

                if ((i3 & 3) == 2 && composer3.E()) {
                    composer3.X();
                } else {
                    String errorMessage = L_2.T(2131755662, composer3);

                    // This branch takes its icon from e8.a_2.F() instead of the cached vector.
                    X0_2.b(e8.a_2.F(), errorMessage, null, ColorTokens.getError(), composer3, 0, 4);
                }
                return result;
        }
    }
}
