/*
 * At class initialisation, wraps each shared a_2 callback in a q0.e_2 with a fixed integer key,
 * and exposes the wrappers for a_2.c and a_2.e as a and b.
 */
package app.cache;

public abstract class b_2 {
    public static final q0.e_2 a;
    public static final q0.e_2 b;

    static {
        a_2 lambdaTwo = a_2.d;
        new q0.e_2(568924554, lambdaTwo, false);
        a_2 lambdaOne = a_2.c;
        a = new q0.e_2(-492711772, lambdaOne, false);
        a_2 lambdaZero = a_2.b;
        new q0.e_2(-1548300991, lambdaZero, false);
        a_2 lambdaThree = a_2.e;
        b = new q0.e_2(895267259, lambdaThree, false);
    }
}
