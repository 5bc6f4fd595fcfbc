package app.ui.lambdas

import D.J_2
import D.W0_2
import D.Y0
import D.f_2
import D.x0_2
import D.z0_2
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.Lifecycle
import app.compose.lambda.E5_2
import app.compose.lambda.R1_2
import app.compose.lambda.d1_2
import app.compose.lambda.f5_2
import app.compose.lambda.j5_2
import app.compose.lambda.y3_2
import callbacks.ClickActionLambda
import callbacks.ContentTypeLambda
import catalog.CatalogData
import catalog.CatalogState
import kotlin.jvm.internal.Ref
import kotlin.math.min
import lessons.RowItemLambda

// The else kind of LambdaSwitch (text), out of the build until its screen exists.
/**
 * Single-argument callbacks merged into one class: [kind] selects the behaviour,
 * [first] and [second] hold the captured values.
 */
class LambdaSwitch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Always builds kind 25; source is not stored, transition becomes first and offsetState
     * second.
     */
    constructor(source: j5_2?, transition: v.w0_2?, offsetState: i0.Y?) : this(25, transition, offsetState)

    /**
     * Always builds kind 3; index is not stored, callback becomes first and state second.
     */
    constructor(callback: ((Any?) -> Any?)?, index: Int, state: F.r_2?) : this(3, callback, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Kinds 0 to 28 each have a branch; any other kind falls through to the final branch,
        // which reads first as text.
        when (kind) {
            else -> {
                val text = first as String
                // Blank text is ignored; otherwise the trimmed text is passed on, so "  hi "
                // becomes "hi".
                if (!text.isBlank()) {
                    val trimmed = text.trim()
                    (second as (Any?) -> Any?).invoke(trimmed)
                }
                return Unit
            }
        }
    }
}
