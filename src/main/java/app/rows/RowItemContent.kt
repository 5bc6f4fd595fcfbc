@file:OptIn(InternalComposeApi::class)

package app.rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.res.stringResource
import app.compose.call
import app.theme.ColorTokens
import com.talnetro.app.R

/**
 * Kind 0: the chip of one item, selected when it equals [selectedItem]; a tap hands the item to
 * [onSelect]. The two kinds differ only in group keys and the chip's label; any other kind
 * behaves like 1, the rows under LazyRowLambda's header chip.
 */
class RowItemContent(
    val items: List<String>,
    val selectedItem: String,
    val onSelect: (String) -> Unit,
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val empty = Composer.Empty
        val scope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // If the caller left the scope bits (mask 6) clear, set 4 when the composer reports
        // the scope changed, otherwise 2.
        var dirty = if ((changed and 6) == 0) {
            changed or (if (!composer.changed(scope)) 2 else 4)
        } else {
            changed
        }
        // Same for the index bits (mask 0x30): 32 when composer.changed(index) reports a
        // change, otherwise 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 is 0x92 (128|16|2). The body is skipped and skipToGroupEnd runs only when
        // those three bits are set and bit 1 is clear.
        if (composer.shouldExecute((dirty and 0x93) != 146, 1 and dirty)) {
            // index must be below items.size, or list access throws.
            val item = items[index]
            composer.startReplaceGroup(if (kind == 0) 2145067105 else -259544488)
            // Selection is string equality with selectedItem, so duplicate items that equal it
            // all show as selected.
            val selected = item == selectedItem
            composer.startReplaceGroup(if (kind == 0) 1177576655 else 2069839775)
            // remembered click callback, rebuilt when the callback or the item changes
            val invalid = composer.changed(onSelect) or composer.changed(item)
            var remembered = composer.rememberedValue()
            // The empty marker means nothing is stored yet. The new callback is written
            // back with updateRememberedValue so later passes reuse it.
            if (invalid || remembered === empty) {
                remembered = { onSelect(item) }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            // This endReplaceGroup ends the group opened by the second start. The one after
            // the chip ends the first, so the two calls must stay in this order.
            composer.endReplaceGroup()
            composer.call {
                // Kind 0: "All" is the choice of every difficulty; the others are the
                // server's. The other kind shows the item as it is.
                val chipLabel = if (kind != 0) item else if (item == "All") stringResource(R.string.stories_all) else item.replaceFirstChar { it.titlecase() }
                FilterChip(
                    selected, onClick, { Text(chipLabel) },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = ColorTokens.surface,
                        labelColor = ColorTokens.muted,
                        selectedContainerColor = ColorTokens.accent,
                        selectedLabelColor = ColorTokens.onAccent,
                    ),
                )
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
