package app.ui.screen

import android.net.ConnectivityManager
import app.glyph.model.GlyphItem
import app.glyph.model.TopicItem
import app.network.NetworkStatusCallback
import app.session.RouteOptionsBuilder
import app.settings.ResetDataJob
import androidx.lifecycle.viewModelScope
import app.profile.ProfileViewModel
import com.talnetro.app.navigation.Route
import i0.Y
import kotlinx.coroutines.launch
import r2.z_2

// Kinds 3, 4, 8, 10 and 11 of DeferredAction (opening a glyph or a topic, Settings, signing out
// to Welcome, dropping the network callback), out of the build until their screens exist.
/**
 * caseIndex selects the action. receiver and content are cast to the types that case expects, so a
 * mismatch throws ClassCastException.
 */
class DeferredAction(val caseIndex: Int, val receiver: Any?, val content: Any?) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        3 -> {
            val a = (content as GlyphItem).id
            (receiver as (Any?) -> Any?).invoke(a)
            Unit
        }
        4 -> {
            val a = (content as TopicItem).id
            (receiver as (Any?) -> Any?).invoke(a)
            Unit
        }
        8 -> {
            (content as Y).value = false
            val settings = Route.Settings
            val a = navigation.serializers.A_2(13)
            (receiver as z_2).b(a, settings)
            Unit
        }
        10 -> {
            val b1 = receiver as ProfileViewModel
            // The reset job is launched before navigating to Welcome.
            b1.viewModelScope.launch(block = ResetDataJob(b1))
            val welcome = Route.Welcome
            val d = RouteOptionsBuilder(23)
            (content as z_2).b(d, welcome)
            Unit
        }
        11 -> {
            (receiver as ConnectivityManager).unregisterNetworkCallback(content as NetworkStatusCallback)
            Unit
        }
    }
}
