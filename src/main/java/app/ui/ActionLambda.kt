/*
 * Bundles several zero-argument UI callbacks in one class and picks the behaviour by kind. The
 * roles of holder, context and payload change from kind to kind, so each branch casts them to the
 * types it needs, and a wrong pairing throws ClassCastException. Kinds 4 and 9 pass state values
 * to a stored callback, kind 5 launches a scroll coroutine, and kinds 6 and 7 open a plain-text
 * share chooser; unknown kinds return Unit.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.data.Entry
import app.data.TextEntry
import app.chat.ChatState
import app.chat.ui.scrollToLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionLambda(val holder: Any?, val context: Any?, val payload: Any?, val kind: Int) :
    () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        4 -> {
            val clickedWord = (context as MutableState<Any?>).value as String?
            val translated = (payload as MutableState<Any?>).value as String?
            (holder as (Any?, Any?) -> Any?).invoke(clickedWord, translated)
            Unit
        }
        5 -> {
            val listState = context as LazyListState
            val state = payload as ChatState
            val scroll = scrollToLatest(listState, state)
            (holder as CoroutineScope).launch(block = scroll)
            Unit
        }
        6 -> {
            val entry = holder as TextEntry
            // With reference "1:1", the shared text is "1:1 " and the entry text, then a newline
            // and the translation, then a newline and "Transliteration: " with the
            // transliteration.
            val text = "${entry.reference} ${entry.text}\n${entry.translation}\nTransliteration: ${entry.transliteration}"
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.TEXT", text)
            val chooser = Intent.createChooser(intent, payload as String?)
            (context as Context).startActivity(chooser)
            Unit
        }
        7 -> {
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.TEXT", payload as String?)
            // The roles are swapped compared with kind 6: context holds the chooser title, and
            // holder is the Context that starts it.
            val chooser = Intent.createChooser(intent, context as String?)
            (holder as Context).startActivity(chooser)
            Unit
        }
        9 -> {
            (payload as MutableState<Any?>).value = null
            val key = (context as Entry).key
            (holder as (Any?) -> Any?).invoke(key)
            Unit
        }
        else -> Unit
    }
}
