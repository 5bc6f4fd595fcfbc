package app.navigation

import r2.l_2

// androidx.navigation (a builder made by the default branch) merged into AppLambda; the app uses
// the library's own.
internal class AppLambda(
    private val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            else -> l_2()
        }
    }
}
