/*
 * Dispatches a one-argument call to a view-model method chosen by kind, so one class can stand for
 * several bound method references passed as callbacks.
 */
package references

import app.glyph.model.Landmark
import app.identify.ExploreViewModel
import app.identify.LandmarkDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference taking one argument; [kind] selects the method that a call runs on
 * the bound receiver.
 */
class MethodReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Kinds 15 to 18 call ExploreViewModel with a String or a Landmark. Every other kind calls
     * LandmarkDetailViewModel.selectTab with a Number; for example, kind 0 with argument 1 selects
     * tab 1. A receiver or argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            15 -> (receiver as ExploreViewModel).selectCategory(p1 as String)
            16 -> (receiver as ExploreViewModel).selectCity(p1 as String)
            17 -> (receiver as ExploreViewModel).updateSearch(p1 as String)
            18 -> (receiver as ExploreViewModel).toggleFavorite(p1 as Landmark)
            else -> (receiver as LandmarkDetailViewModel).selectTab((p1 as Number).toInt())
        }
        // Always returns Unit, and the called method's result is discarded.
        return Unit
    }
}
