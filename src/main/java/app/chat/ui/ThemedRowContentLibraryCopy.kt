/*
 * Lays out an optional leading slot, a label and an optional trailing slot, each under a content
 * colour chosen by whether the item is selected. Kind 1 casts colors to j1_2 and hands each slot
 * to d_2 or m1_2 inside its own CompositionLocalProvider. Any other kind casts colors to m0_2 and
 * builds a padded Row with 12 dp spacers and a weighted label box. The fields are untyped, so the
 * colors object must match the kind it is used with.
 */
package app.chat.ui

// Kinds 1 and else of ThemedRowContent: Material 3's DropdownMenuItem and NavigationDrawerItem
// content, a library copy kept out of the build.

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.lambda.d_2
import app.compose.lambda.j1_2
import app.compose.lambda.m0_2
import app.compose.lambda.m1_2

class ThemedRowContent : @Composable () -> Unit {

    /**
     * 1 selects the first branch, and every other value selects the Row branch.
     */
    private val _kind: Int
    private val _selected: Boolean
    private val _headContent: Any?
    private val _colors: Any?
    private val _tailContent: Any?
    private val _fallback: Any?

    constructor(
        headContent: (@Composable () -> Unit)?,
        colors: Any,
        selected: Boolean,
        tailContent: (@Composable () -> Unit)?,
        fallback: @Composable () -> Unit,
        kind: Int,
    ) {
        // colors is stored untyped, and each branch casts it to its own colour type.
        _kind = kind
        _selected = selected
        _headContent = headContent
        _colors = colors
        _tailContent = tailContent
        _fallback = fallback
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        when (_kind) {
            1 -> {
                // Leading icon, text and trailing icon, each under its own content color
                val colors = _colors as j1_2
                // A null leading slot skips its provider, and m1_2 still receives the null.
                val leading = _headContent as (@Composable () -> Unit)?
                if (leading != null) {
                    CompositionLocalProvider(
                        LocalContentColor provides if (_selected) colors.b else colors.e,
                        content = d_2(2, leading) as @Composable () -> Unit,
                    )
                }
                // The label is always drawn. m1_2 also receives leading and tail, null or not.
                val content = _fallback as @Composable () -> Unit
                val tail = _tailContent as (@Composable () -> Unit)?
                CompositionLocalProvider(
                    LocalContentColor provides if (_selected) colors.a else colors.d,
                    content = m1_2(leading, tail, content, 1) as @Composable () -> Unit,
                )
                // The trailing provider is added only when a tail exists, using colour c when
                // selected and f otherwise.
                if (tail != null) {
                    CompositionLocalProvider(
                        LocalContentColor provides if (_selected) colors.c else colors.f,
                        content = d_2(3, tail) as @Composable () -> Unit,
                    )
                }
            }
            else -> {
                // Selected picks a, c and g for leading, label and trailing; unselected picks b, d
                // and h.
                val colors = _colors as m0_2
                val leading = _headContent as (@Composable () -> Unit)?
                val tail = _tailContent as (@Composable () -> Unit)?
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (leading != null) {
                        // rememberUpdatedState is refreshed on every recomposition, so the colour
                        // follows _selected; its value is read at once.
                        val leadingColor = rememberUpdatedState(if (_selected) colors.a else colors.b)
                        CompositionLocalProvider(LocalContentColor provides leadingColor.value, content = leading)
                        Spacer(Modifier.width(12.dp))
                    }
                    // weight(1f) gives the label whatever width the slots and spacers leave. With
                    // neither slot present, it spans the padded row.
                    Box(Modifier.weight(1f)) {
                        val labelColor = rememberUpdatedState(if (_selected) colors.c else colors.d)
                        CompositionLocalProvider(
                            LocalContentColor provides labelColor.value,
                            content = _fallback as @Composable () -> Unit,
                        )
                    }
                    // The spacer sits inside this check, so an absent tail leaves no trailing gap.
                    if (tail != null) {
                        Spacer(Modifier.width(12.dp))
                        val trailingColor = rememberUpdatedState(if (_selected) colors.g else colors.h)
                        CompositionLocalProvider(LocalContentColor provides trailingColor.value, content = tail)
                    }
                }
            }
        }
    }
}
