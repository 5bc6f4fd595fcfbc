package app

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Gives the test JVM a default handler for uncaught exceptions, as Android always has one. Without
 * it, Crashlytics' handler (installed once a test starts Firebase) ends the whole run with
 * System.exit(1) on any exception of a background thread, such as the one firebase-sessions throws
 * when Robolectric binds its service without a binder. The exception is printed instead.
 */
class UncaughtExceptionPrinter : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { _, error -> error.printStackTrace() }
    }
}
