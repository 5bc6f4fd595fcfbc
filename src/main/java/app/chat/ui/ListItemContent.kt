/*
 * Defines two composable lambdas for lazy-list items: a welcome empty state sized to the whole
 * list, and a typing indicator.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.talnetro.app.R
import empty.EmptyState
import app.ui.widgets.TypingIndicator

/**
 * fillParentMaxSize makes this item span the list viewport.
 */
val WelcomeItem: @Composable LazyItemScope.() -> Unit = {
    EmptyState(
        "\ud80c\udd5d",
        stringResource(R.string.chat_welcome_title),
        stringResource(R.string.chat_welcome_subtitle),
        Modifier.fillParentMaxSize(),
    )
}

val TypingItem: @Composable LazyItemScope.() -> Unit = {
    TypingIndicator()
}
