/*
 * Wraps one MutableState as a one-argument function whose action is chosen by kind: it can turn
 * the stored float into a vertical IntOffset, add positive float deltas, store a list, string or
 * LayoutCoordinates, or pass an Offset or Float to a function held in the state. Any kind not
 * matched, including 2, falls to the else branch, which returns that function's result as a Float.
 */
package app.speech.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(delta: Any?): Any? =
        when (kind) {
            // vertical offset taken from the stored float
            0 -> IntOffset(0, (state.value as Number).toFloat().roundToInt())
            1 -> {
                val amount = delta as Float
                // A delta of zero or less leaves the state unchanged, so 10f plus 2.5f becomes
                // 12.5f, while 10f with -3f stays 10f.
                if (amount > 0.0f) {
                    state.value = (state.value as Number).toFloat() + amount
                }
                Unit
            }
            3 -> {
                val list = delta as List<*>
                if (state != null) {
                    state.value = list
                }
                Unit
            }
            4 -> {
                (state.value as Function1<Any?, Any?>).invoke(delta as Offset)
                Unit
            }
            5, 6, 7, 8, 9, 10, 11 -> {
                state.value = delta as String
                Unit
            }
            12, 13, 14, 15 -> {
                state.value = delta as LayoutCoordinates
                Unit
            }
            16 -> {
                (state.value as Function1<Any?, Any?>).invoke(delta as Float)
                Unit
            }
            else ->
                ((state.value as Function1<Any?, Any?>).invoke(delta as Float) as Number).toFloat()
        }
}
