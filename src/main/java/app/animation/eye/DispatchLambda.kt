/*
 * Acts as a lambda whose behaviour is picked by id: 23 adds grouped text rows from an
 * ItemStoreHolder to a LazyListScope, 28 shows a success toast through a SignViewModel's
 * toastController, and other ids return Unit. Both arg and captured are cast to the types the
 * chosen id expects, so a mismatched pairing throws ClassCastException when invoked.
 */
package app.animation.eye

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.alphabet.SignViewModel
import app.landmark.ItemStoreHolder
import app.theme.ColorTokens
import app.transliteration.MessageType

class DispatchLambda : (Any?) -> Any? {
    val id: Int
    val captured: Any?

    constructor(id: Int, captured: Any?, unused: Any?) { this.id = id; this.captured = captured }
    constructor(captured: Any?, id: Int) { this.id = id; this.captured = captured }

    override fun invoke(arg: Any?): Any? {
        return when (id) {
            23 -> {
                val scope = arg as LazyListScope
                // One lazy item per group of ten entries
                val rows = (captured as ItemStoreHolder).items.chunked(10)
                // chunked never yields an empty row, so first() is safe; 25 items give rows of 10,
                // 10 and 5, keyed by the ids of items 0, 10 and 20.
                scope.items(rows, key = { row -> row.first().id }) { row ->
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (item in row) Text(item.itemId, color = ColorTokens.textPrimary, style = MaterialTheme.typography.bodyLarge)
                    }
                }
                Unit
            }
            28 -> {
                val message = arg as String
                val feedback = (captured as SignViewModel).toastController
                feedback.show(message, MessageType.Success)
                Unit
            }
            // The library kinds are in DispatchLambdaLibraryCopy.kt.
            else -> Unit
        }
    }
}
