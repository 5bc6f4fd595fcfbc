package app.ui

// Kind 11 of ActionLambda (a task launched on a click), out of the build until its task exists;
// the other app kinds are in ActionLambda.kt.

import F.C_2
import F.b_2
import F.h_2
import W0.k0_2
import X0.b0_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.Entry
import app.data.TextEntry
import app.model.ActionModel
import app.chat.ui.ScrollToLastLambda
import app.state.ScrollTarget
import app.task.ActionTask
import app.compose.lambda.M1_2
import app.compose.lambda.y3_2
import app.compose.lambda.z3_2
import i0.P0_2
import i0.Y
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import v.J0_2
import z.e2_2

class ActionLambda(val holder: Any?, val context: Any?, val payload: Any?, val kind: Int) :
    () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        11 -> {
            val actions = payload as ActionModel
            val ctx = context as Context
            val task = ActionTask(ctx, actions, null)
            n8.E_2.B(holder as n8.B_2, null, null, task, 3)
            Unit
        }
        else -> Unit
    }
}
