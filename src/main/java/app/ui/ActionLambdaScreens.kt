package app.ui

// Kinds 4, 6, 7, 9 and 11 of ActionLambda, out of the build until their screens exist; kind 5 is
// in ActionLambda.kt.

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
        4 -> {
            val clickedWord = (context as Y<Any?>).value as String?
            val translated = (payload as Y<Any?>).value as String?
            (holder as (Any?, Any?) -> Any?).invoke(clickedWord, translated)
            Unit
        }
        6 -> {
            val entry = holder as TextEntry
            // Example: reference "1:1", text "abc", translation "x", transliteration "y" gives
            // "1:1 abc\nx\nTransliteration: y".
            val text = "${entry.reference} ${entry.text}\n${entry.translation}\nTransliteration: ${entry.transliteration}"
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.TEXT", text)
            // payload is the chooser title and may be null.
            val chooser = Intent.createChooser(intent, payload as String?)
            (context as Context).startActivity(chooser)
            Unit
        }
        7 -> {
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.TEXT", payload as String?)
            val chooser = Intent.createChooser(intent, context as String?)
            (holder as Context).startActivity(chooser)
            Unit
        }
        9 -> {
            (payload as Y<Any?>).value = null
            val key = (context as Entry).key
            (holder as (Any?) -> Any?).invoke(key)
            Unit
        }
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
