package com.talnetro.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.analytics.Analytics
import app.connectivity.ConnectivityObserver
import app.compose.composable
import app.di.AppContent
import app.di.ComposeSlotLambda
import app.di.HiltActivityBase
import app.di.ScreenViewTracker
import app.lambda.TaskDispatcher
import app.navigation.NavItem
import app.repository.AuthRepository
import app.speech.ui.UiToast
import app.transliteration.MessageBus
import app.ui.screen.DeferredAction
import com.talnetro.app.navigation.Route
import com.talnetro.landmark.SharedActionCollector
import kotlinx.coroutines.launch

/**
 * The app's activity. On API 33 and later it asks for the notification permission; its content is
 * the main screen, starting with onboarding while no user is signed in, with the landing screen
 * once one is, and with the welcome screen while the user's e-mail is not verified. Signed in, the screens after the welcome screen have the navigation items, the one of
 * the current route selected. Each destination shown is logged as a screen view, and the messages
 * of the app's message bus are shown over the content.
 */
class MainActivity : HiltActivityBase() {
    lateinit var webClientId: String
    lateinit var connectivityObserver: ConnectivityObserver
    lateinit var messageBus: MessageBus
    lateinit var analytics: Analytics
    lateinit var authRepository: AuthRepository

    // The app works with either answer, so the result is not read.
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskDispatcher(0, this, MainActivity::class.java, "requestNotificationPermission", "requestNotificationPermission()V", 0, 11).invoke()
        // An account whose e-mail is not verified yet starts at the welcome screen, as its login asks
        // for the verification; a Google account's address is verified.
        val currentUser = authRepository.authSource.currentUser
        val startRoute: Route = when {
            currentUser == null -> Route.Onboarding
            currentUser.isEmailVerified -> Route.Landing
            else -> Route.Welcome
        }
        setContent {
            val navController = rememberNavController()
            val entry by navController.currentBackStackEntryAsState()
            LaunchedEffect(entry) { ScreenViewTracker(entry, analytics).invoke(this) }
            val isConnected = remember { mutableStateOf(true) }
            LaunchedEffect(Unit) { connectivityObserver.isConnected.collect { isConnected.value = it } }
            val message = remember { mutableStateOf<UiToast?>(null) }
            LaunchedEffect(Unit) { messageBus.messages.collect(SharedActionCollector(11, message)) }
            val user by authRepository.currentUser.collectAsState(null)
            val signOutDialog = remember { mutableStateOf(false) }
            val destination = entry?.destination
            // The first screens show no top bar.
            val showTopBar = destination != null &&
                !destination.hasRoute(Route.Onboarding::class) && !destination.hasRoute(Route.Welcome::class)
            NavigationSuiteScaffold(
                navigationSuiteItems = {
                    for (item in NavItem.entries) {
                        item(
                            selected = destination?.hasRoute(item.route::class) == true,
                            onClick = { DeferredAction(9, navController, item).invoke() },
                            icon = composable(ComposeSlotLambda(item, 0)),
                            label = composable(ComposeSlotLambda(item, 1)),
                        )
                    }
                },
                layoutType = if (showTopBar && user != null) {
                    NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(currentWindowAdaptiveInfo())
                } else {
                    NavigationSuiteType.None
                },
            ) {
                AppContent(showTopBar, user != null, navController, signOutDialog, startRoute, webClientId, messageBus, isConnected, message)
                    .invoke(currentComposer, 0)
            }
            if (signOutDialog.value) {
                val scope = rememberCoroutineScope()
                AlertDialog(
                    onDismissRequest = { signOutDialog.value = false },
                    confirmButton = {
                        TextButton({
                            signOutDialog.value = false
                            scope.launch { authRepository.signOut() }
                            // Signed out, the app starts over at the welcome screen.
                            navController.navigate(Route.Welcome) { popUpTo(0) { inclusive = true } }
                        }) { Text(stringResource(R.string.top_bar_sign_out)) }
                    },
                    dismissButton = {
                        TextButton({ signOutDialog.value = false }) { Text(stringResource(R.string.sign_out_cancel)) }
                    },
                    text = { Text(stringResource(R.string.sign_out_question)) },
                )
            }
        }
    }
}
