package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.compose.call
import app.di.NavigationAction
import app.glyph.model.Sign
import app.signin.GoogleSignInContent
import app.ui5.SignCards

/**
 * kind picks which body runs, and items and source carry that body's arguments. The casts are
 * unchecked, so pairing a kind with the wrong arguments throws ClassCastException.
 */
class NavGraphLambda(
    private val kind: Int,
    private val items: Any?,
    private val source: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val composer = p3 as Composer
        when (kind) {
            1 -> {
                val field = source as (Sign) -> Unit
                val signs = items as List<Sign>
                val index = (p2 as Number).toInt()
                val sign = signs[index]
                composer.call { SignCards.SignCard(sign, field) }
            }
            else -> {
                // The sign-in destination, with its string argument (the web client id) taken from
                // items.
                composer.call {
                    val navController = source as NavHostController
                    val navigationAction = remember(navController) { NavigationAction(navController, 10) }
                    val argument = items as String
                    GoogleSignInContent(argument, navigationAction, hiltViewModel())
                }
            }
        }
        return Unit
    }
}
