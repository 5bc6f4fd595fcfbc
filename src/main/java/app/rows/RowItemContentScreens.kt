package app.rows

import F.b_2
import app.chat.ui.ActionCallback
import app.labels.ChipLabelContent
import app.theme.ColorTokens
import app.compose.lambda.G0_2
import app.compose.lambda.U_2
import c8.g_2
import i0.p_2

// The else kind of RowItemContent (the rows under a header chip), out of the build until its
// screen exists.
/**
 * The two kinds differ only in group keys, the ActionCallback variant (2 or 3) and the
 * ChipLabelContent variant (8 or 9). Any other kind behaves like 1.
 */
class RowItemContent(
    val items: List<String>,
    val label: String,
    val content: (String) -> Unit,
    val kind: Int
) : g_2 {
    override fun k(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val empty = i0.k_2.a
        val select = content
        val current = label
        val list = items
        when (kind) {
            else -> {
                val scope = p1 as b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as p_2
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!composer.f(scope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (composer.U(1 and dirty, (dirty and 0x93) != 146)) {
                    val item = list[index]
                    composer.d0(-259544488)
                    val selected = item == current
                    composer.d0(2069839775)
                    // remembered click callback, rebuilt when the callback or the item changes
                    val invalid = composer.f(select) or composer.f(item)
                    var remembered = composer.P()
                    if (invalid || remembered === empty) {
                        remembered = ActionCallback(select, item, 3)
                        composer.o0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    composer.q(false)
                    val chipLabel = q0.j_2.d(991248496, ChipLabelContent(item, 9), composer)
                    U_2.b(
                        selected, onClick, chipLabel, null, false, null, null, null,
                        G0_2.a(
                            ColorTokens.surface,
                            ColorTokens.muted,
                            ColorTokens.accent,
                            ColorTokens.onAccent,
                            composer,
                            3452
                        ),
                        null, null, null, composer, 384, 0
                    )
                    composer.q(false)
                } else {
                    composer.X()
                }
            }
        }
        return Unit
    }
}
