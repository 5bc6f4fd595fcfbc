/*
 * A zero-argument callback that moves the held NavHostController to one of three routes, each with
 * its own AppLambda options block, and returns Unit to fit a () -> Any slot.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.talnetro.app.navigation.Route.Chat
import com.talnetro.app.navigation.Route.Identify
import com.talnetro.app.navigation.Route.Stories

/**
 * Kinds 0–2 navigate; any other kind does nothing.
 */
@Suppress("UNCHECKED_CAST")
internal class NavGraphInit(private val kind: Int, private val navController: NavHostController) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The cast is unchecked because of erasure, so at runtime it only checks the raw
                // function type.
                navController.navigate(Identify, AppLambda(20) as NavOptionsBuilder.() -> Unit)
                Unit
            }
            1 -> {
                navController.navigate(Stories, AppLambda(15) as NavOptionsBuilder.() -> Unit)
                Unit
            }
            2 -> {
                navController.navigate(Chat, AppLambda(16) as NavOptionsBuilder.() -> Unit)
                Unit
            }
            else -> Unit
        }
    }
}
