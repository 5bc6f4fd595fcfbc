/*
 * Holds the k0.e_2 list of e_2 items that i reads, built over an initial backing array of 16.
 */
package app.cache;

public final class p_2 {
    public final k0.e_2 a = new k0.e_2(new e_2[16]);
}
