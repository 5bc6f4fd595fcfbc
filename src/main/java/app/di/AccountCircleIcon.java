/*
 * Returns the Filled.AccountCircle vector. The first call that finds H3.g_2.c_3 null builds it
 * from path commands and stores the result there, so each later call returns that same object.
 */
package app.di;

import D0.T_2;

/**
 * material-icons-core's Icons.Filled.AccountCircle getter (AccountCircleKt), as it stood inlined in
 * ComposableSlot; ComposableSlot calls the library getter.
 */
final class AccountCircleIcon {
    static J0.f_2 accountCircle() {
        // The icon is built once and cached in a static field.
        J0.f_2 icon = H3.g_2.c_3;
        if (icon == null) {
            J0.e_2 imageVectorBuilder = new J0.e_2("Filled.AccountCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int i3 = J0.I_2.a;
            T_2 brush = new T_2(D0.w_2.b);
            // Three runs of path commands follow, each ended by pathBuilder.b(). All of them are
            // added with the single brush before the vector is taken.
            J0.g_2 pathBuilder = new J0.g_2(0);
            pathBuilder.i(12.0F, 2.0F);
            pathBuilder.c(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
            pathBuilder.k(4.48F, 10.0F, 10.0F, 10.0F);
            pathBuilder.k(10.0F, -4.48F, 10.0F, -10.0F);
            pathBuilder.j(17.52F, 2.0F, 12.0F, 2.0F);
            pathBuilder.b();
            pathBuilder.i(12.0F, 6.0F);
            pathBuilder.d(1.93F, 0.0F, 3.5F, 1.57F, 3.5F, 3.5F);
            pathBuilder.j(13.93F, 13.0F, 12.0F, 13.0F);
            pathBuilder.k(-3.5F, -1.57F, -3.5F, -3.5F);
            pathBuilder.j(10.07F, 6.0F, 12.0F, 6.0F);
            pathBuilder.b();
            pathBuilder.i(12.0F, 20.0F);
            pathBuilder.d(-2.03F, 0.0F, -4.43F, -0.82F, -6.14F, -2.88F);
            pathBuilder.c(7.55F, 15.8F, 9.68F, 15.0F, 12.0F, 15.0F);
            pathBuilder.k(4.45F, 0.8F, 6.14F, 2.12F);
            pathBuilder.c(16.43F, 19.18F, 14.03F, 20.0F, 12.0F, 20.0F);
            pathBuilder.b();
            J0.e_2.a(imageVectorBuilder, pathBuilder.b, brush);
            // The finished vector is taken from imageVectorBuilder.b() only after the path has
            // been added to the builder.
            icon = imageVectorBuilder.b();
            H3.g_2.c_3 = icon;
        }
        return icon;
    }
}
