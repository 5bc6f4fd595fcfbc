/*
 * Builds a g3.i bundle of three color sets. The caller may supply its own first and second sets or
 * take sets derived from what composer.j returns for Z.a.
 */
package app.cache;

import app.compose.lambda.C2_2;
import app.compose.lambda.X_2;
import app.compose.lambda.Z;
import app.compose.lambda.Z1_2;
import app.compose.lambda.Z2_2;
import app.compose.lambda.l2_2;
import app.compose.lambda.m0_2;

public abstract class d_2 {
    public static final D.h_2 a = D.n_2.c;

    /** Bits 1 and 2 of the mask replace the first and second colors with the theme's defaults. */
    public static g3.i a(Z1_2 firstColors, C2_2 secondColors, i0.p_2 composer, int defaultsMask) {
        // With defaultsMask 3, both sets come from the composer and both arguments are ignored.
        // With 0, both arguments are used as passed.
        Z1_2 resolvedFirst = (defaultsMask & 1) != 0 ? Z2_2.x((X_2) composer.j(Z.a)) : firstColors;
        C2_2 resolvedSecond = (defaultsMask & 2) != 0 ? Z2_2.y((X_2) composer.j(Z.a)) : secondColors;
        // The third set is always built by l2_2.a with zero colors and mask 255, whatever
        // defaultsMask holds.
        m0_2 thirdColors = l2_2.a(0L, 0L, 0L, 0L, 0L, composer, 255);
        return new g3.i(resolvedFirst, resolvedSecond, thirdColors, 16);
    }
}
