package app.ui.screen

import androidx.navigation.NavHostController
import app.nav.NavOptionsLambda
import app.navigation.NavItem

/**
 * caseIndex selects the action. receiver and content are cast to the types that case expects, so a
 * mismatch throws ClassCastException.
 */
class DeferredAction(val caseIndex: Int, val receiver: Any?, val content: Any?) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as (Any?, Any?, Any?) -> Any?).invoke("translit", content as String, "en")
            Unit
        }
        9 -> {
            val b = (content as NavItem).route
            val b1 = receiver as NavHostController
            b1.navigate(b, NavOptionsLambda(b1, 0))
            Unit
        }
        // The other kinds wait in DeferredActionScreens.kt until their screens exist.
        else -> Unit
    }
}
