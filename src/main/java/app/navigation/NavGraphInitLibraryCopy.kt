package app.navigation

import r2.z_2

// androidx.navigation (NavController.updateOnBackPressedCallbackEnabled and a builder) merged into
// NavGraphInit; the app uses the library's own.
internal class NavGraphInit(private val kind: Int, private val builder: z_2) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            3 -> {
                val b1 = builder
                val callback = b1.f
                // Back handling stays enabled while more than one non-graph entry is on the stack
                callback.a = b1.g && b1.b.f.count { (it as r2.i).b !is r2.w_2 } > 1
                // The listener, when one is set, runs only after the enabled flag is updated.
                callback.c?.let { (it as () -> Any?).invoke() }
                Unit
            }
            else -> r2.A_2()
        }
    }
}
