package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import empty.EmptyState
import app.ui.widgets.TypingIndicator

/**
 * fillParentMaxSize makes the empty state fill the whole list viewport rather than one row's
 * height.
 */
val WelcomeItem: @Composable LazyItemScope.() -> Unit = {
    EmptyState(
        "\ud80c\udd5d",
        stringResource(2131755096),
        stringResource(2131755095),
        Modifier.fillParentMaxSize(),
    )
}

val TypingItem: @Composable LazyItemScope.() -> Unit = {
    TypingIndicator()
}
