package app.navigation

import com.talnetro.app.navigation.Route.Chat
import com.talnetro.app.navigation.Route.Identify
import com.talnetro.app.navigation.Route.Stories
import r2.z_2

/**
 * Kinds 0–2 navigate, kind 3 recomputes whether back handling is enabled, and any other kind
 * returns a new r2.A_2.
 */
internal class NavGraphInit(private val kind: Int, private val builder: z_2) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                builder.b(NavOptionsAction(20), Identify)
                Unit
            }
            1 -> {
                builder.b(NavOptionsAction(15), Stories)
                Unit
            }
            2 -> {
                builder.b(NavOptionsAction(16), Chat)
                Unit
            }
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
