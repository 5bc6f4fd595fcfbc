/*
 * Exposes w0.c_2.t as the single shared constant a.
 */
package app.cache;

public abstract class f_2 {
    public static final w0.h_2 a = w0.c_2.t;
}
