/*
 * Two-state visibility flag, which n_2 maps to a start value of 1.0 for Visible and 0.0 for
 * Hidden.
 */
package app.cache;

public enum o_2 {
    Visible,
    Hidden;

    private static final V7.a_2 $ENTRIES = g3.d_2.J(values());

    o_2() {}
}
