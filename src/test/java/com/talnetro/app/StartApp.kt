package com.talnetro.app

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager
import stubs.server.StubServer
import java.io.File

/**
 * The app's start (README, "Start the app"): with the stub server running, MainActivity is launched
 * from the launcher intent under Robolectric, and what the screen shows is printed as its semantics
 * tree and saved as target/start-screen.png. -Dstart.clicks=Next,Next,"Get started" clicks those
 * texts first; -Dstart.account puts a Google account on the device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        StubServer.startOnce()
        // Robolectric's credential service never answers; Credential Manager then uses the
        // account picker stand-in of the manifest.
        ShadowServiceManager.setServiceAvailability("credential", false)
        // Stands in for the device's media player: Robolectric's player plays a clip only once it knows its length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val context = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        // -Dstart.account=name@gmail.com puts a Google account on the device, for the welcome screen's Google button.
        System.getProperty("start.account")?.let { shadowOf(AccountManager.get(context)).addAccount(Account(it, "com.google")) }
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use { scenario ->
            rule.waitForIdle()
            System.getProperty("start.clicks")?.split(',')?.forEach {
                // A text, or else a content description, once it shows; the first of several.
                val text = hasText(it.trim()) or hasContentDescription(it.trim())
                println("Click: ${it.trim()}")
                // Further down a list, the list is scrolled to it.
                val lists = rule.onAllNodes(hasScrollToNodeAction())
                rule.waitUntil(20_000) {
                    rule.onAllNodes(text).fetchSemanticsNodes().isNotEmpty() ||
                        lists.fetchSemanticsNodes().indices.any { i -> runCatching { lists[i].performScrollToNode(text) }.isSuccess }
                }
                rule.onAllNodes(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
                rule.waitForIdle()
            }
            rule.mainClock.advanceTimeBy(5_000)
            // A sheet or a dialog is a second root.
            rule.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(rule.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE)) }
            val screenshot = File("target/start-screen.png")
            runCatching {
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }.onSuccess { println("Screenshot: $screenshot") }.onFailure { println("No screenshot: $it") }
        }
    }
}
