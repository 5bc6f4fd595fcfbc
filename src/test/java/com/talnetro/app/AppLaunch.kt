package com.talnetro.app

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponent
import app.runMainLooperUntil
import app.repository.FavoriteRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import stubs.server.StubServer

/**
 * Starts the app as a user does: the stub server running, the device online, no one signed in,
 * MainActivity from the launcher intent; onboarding is skipped and the app waits on the welcome
 * screen.
 */
fun launchApp(rule: ComposeTestRule): ActivityScenario<MainActivity> {
    StubServer.startOnce()
    // Robolectric's credential service never answers; Credential Manager then uses the account
    // picker stand-in of the manifest.
    ShadowServiceManager.setServiceAvailability("credential", false)
    FirebaseAuth.getInstance().signOut()
    val app = ApplicationProvider.getApplicationContext<Application>()
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(
        connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
    )
    val scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    rule.onNodeWithText("Skip").performClick()
    rule.waitForText(GOOGLE_BUTTON)
    return scenario
}

/**
 * Starts the app and signs in with the Google account [email] of the device through the welcome
 * screen's Google button; returns once the signed-in app shows its top bar.
 */
fun launchSignedIn(rule: ComposeTestRule, email: String = "tester@gmail.com"): ActivityScenario<MainActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
    val scenario = launchApp(rule)
    rule.onNodeWithText(GOOGLE_BUTTON).performClick()
    rule.waitUntil(20_000) { rule.onAllNodesWithContentDescription("Account").fetchSemanticsNodes().isNotEmpty() }
    return scenario
}

/** The welcome screen's Google sign-in button. */
const val GOOGLE_BUTTON = "Continue with Google"

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 20_000) =
    waitUntil(timeoutMillis) { (this as SemanticsNodeInteractionsProvider).onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Waits until the server holds the signed-in user's favourite of [type], the one of [id] when given. */
fun ComposeTestRule.waitForServerFavorite(type: String, id: String? = null) {
    val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
    val favorites = (app.generatedComponent() as ApplicationComponent).provider33.get() as FavoriteRepository
    waitUntil(20_000) { runBlocking { favorites.getFavorites() }.getOrThrow().any { it.itemType == type && (id == null || it.itemId == id) } }
}

/**
 * Waits until the app's HTTP client has run no request for half a second, so that what a screen
 * loads from the server (a favourite, say) is stored before a tap changes it.
 */
fun waitForQuietNetwork() {
    val app = ApplicationProvider.getApplicationContext<TalnetroApplication>()
    val http = (app.generatedComponent() as ApplicationComponent).provider8.get() as OkHttpClient
    var quietSince = System.currentTimeMillis()
    runMainLooperUntil(20_000) {
        if (http.dispatcher.runningCallsCount() + http.dispatcher.queuedCallsCount() > 0) quietSince = System.currentTimeMillis()
        System.currentTimeMillis() - quietSince > 500
    }
}

/**
 * Whether the media player has taken a clip that the app wrote to its cache under [prefix]: the
 * player is asked for the clip's length (a minute) as it takes it.
 */
fun playedFromCache(prefix: String): () -> Boolean {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var played = false
    ShadowMediaPlayer.setMediaInfoProvider {
        played = played || app.cacheDir.list()!!.any { it.startsWith(prefix) }
        ShadowMediaPlayer.MediaInfo(60_000, 0)
    }
    return { played }
}

/** The list that now shows [text], found again by its node id once scrolled. */
fun ComposeTestRule.list(text: String): SemanticsNodeInteraction {
    val id = onNode(hasScrollToIndexAction() and hasAnyChild(hasText(text))).fetchSemanticsNode().id
    return onNode(SemanticsMatcher("list showing $text") { it.id == id })
}
