package app.ui.screen

import android.net.ConnectivityManager
import app.glyph.model.GlyphItem
import app.glyph.model.TopicItem
import app.network.NetworkStatusCallback

// Kinds 3, 4 and 11 of DeferredAction (opening a glyph or a topic, dropping the network
// callback), out of the build until their screens exist.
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
        11 -> {
            (receiver as ConnectivityManager).unregisterNetworkCallback(content as NetworkStatusCallback)
            Unit
        }
    }
}
