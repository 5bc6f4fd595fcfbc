@file:JvmName("ChatComposable")

package app.chat.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.rows.ScreenContentLambda
import app.speech.ui.FlashEffect
import app.speech.ui.OfflineBannerContent
import app.speech.ui.StatusBanner
import app.speech.ui.UiToast
import app.transliteration.MessageBus
import com.talnetro.app.navigation.Route

// Scaffold content of the main screen with a status overlay on top.
internal fun mainScaffoldContent(
    navController: NavHostController,
    startRoute: Route,
    webClientId: String,
    messageBus: MessageBus,
    isConnected: MutableState<Boolean>,
    status: MutableState<UiToast?>,
): @Composable (PaddingValues) -> Unit = { innerPadding: PaddingValues ->
    Box(modifier = Modifier.padding(innerPadding)) {
        Column {
            // The banner is shown only while isConnected is false. Reading the state here
            // recomposes this content when the connection changes.
            ConnectionBanner(!isConnected.value)
            // With weight(1f), the content takes whatever height the banner leaves, so the banner
            // keeps its own size.
            MainContent(navController, startRoute, webClientId, messageBus, Modifier.weight(1f))
        }
        // Declared after the Column inside the Box, so it draws on top of the content. Dismissing
        // it sets status to null, which clears the message.
        StatusOverlay(
            status.value,
            { status.value = null },
            Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * The navigation host of the app's screens, starting at [startRoute]; [webClientId] reaches the
 * Google sign-in and [messageBus] the screens that post messages.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun MainContent(
    navController: NavHostController,
    startRoute: Route,
    webClientId: String,
    messageBus: MessageBus,
    modifier: Modifier,
) {
    SharedTransitionLayout(modifier) {
        ScreenContentLambda(navController, startRoute, Modifier.fillMaxSize(), webClientId, messageBus, 3)
            .invoke(this, currentComposer, 0)
    }
}

/** A bar telling that the device is offline, shown while [visible]. */
@Composable
internal fun ConnectionBanner(visible: Boolean) {
    AnimatedVisibility(visible) { OfflineBannerContent.invoke(this, currentComposer, 0) }
}

/**
 * Shows [message] as a banner for its duration, then calls [onDismiss]; a swipe past 100 px
 * dismisses it earlier.
 */
@Composable
internal fun StatusOverlay(message: UiToast?, onDismiss: () -> Unit, modifier: Modifier) {
    val offset = remember { mutableFloatStateOf(0f) }
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(message) { FlashEffect(message, onDismiss, offset, visible) }
    AnimatedVisibility(visible.value, modifier) {
        StatusBanner(message, 100f, onDismiss, offset, visible).invoke(this, currentComposer, 0)
    }
}
