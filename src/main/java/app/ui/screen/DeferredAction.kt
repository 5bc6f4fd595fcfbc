/*
 * Holds one deferred UI action as a zero-argument function object and runs it when invoked. invoke
 * picks a branch by caseIndex, casts receiver and content to the types that branch needs, and
 * always returns Unit. The branches run a three-argument callback with "translit", clear a flag
 * and navigate, sign out and navigate, navigate to a nav item's route, pass a glyph or topic id to
 * a callback, or unregister a network callback. A caseIndex paired with the wrong receiver or
 * content types fails with ClassCastException, and any unknown index does nothing.
 */
package app.ui.screen

import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.glyph.model.GlyphItem
import app.glyph.model.TopicItem
import app.nav.NavOptionsLambda
import app.navigation.AppLambda
import app.navigation.NavItem
import app.profile.ProfileViewModel
import app.session.RouteOptionsBuilder
import app.settings.SignOutJob
import com.talnetro.app.navigation.Route
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class DeferredAction(val caseIndex: Int, val receiver: Any?, val content: Any?) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as (Any?, Any?, Any?) -> Any?).invoke("translit", content as String, "en")
            Unit
        }
        8 -> {
            (content as MutableState<Boolean>).value = false
            val navOptions = AppLambda(13) as NavOptionsBuilder.() -> Unit
            (receiver as NavHostController).navigate(Route.Settings, navOptions)
            Unit
        }
        10 -> {
            val viewModel = receiver as ProfileViewModel
            // launch returns at once, so the sign-out job runs in the background and the
            // navigation below does not wait for it to finish.
            viewModel.viewModelScope.launch(block = SignOutJob(viewModel))
            val navOptions = RouteOptionsBuilder(23)
            (content as NavHostController).navigate(Route.Welcome, navOptions)
            Unit
        }
        9 -> {
            val route = (content as NavItem).route
            val navController = receiver as NavHostController
            // Unlike the other navigation branches, the options lambda here is built with the same
            // controller that performs the navigation.
            navController.navigate(route, NavOptionsLambda(navController, 0))
            Unit
        }
        3 -> {
            val id = (content as GlyphItem).id
            (receiver as (Any?) -> Any?).invoke(id)
            Unit
        }
        4 -> {
            val id = (content as TopicItem).id
            (receiver as (Any?) -> Any?).invoke(id)
            Unit
        }
        11 -> {
            (receiver as ConnectivityManager).unregisterNetworkCallback(content as ConnectivityManager.NetworkCallback)
            Unit
        }
        else -> Unit
    }
}
