package app.di

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Forwards logs of WARN and above to Firebase Crashlytics.
 * Every message becomes a breadcrumb; ERROR/ASSERT are recorded as non-fatal exceptions, lower
 * levels only when a throwable is attached.
 */
class CrashlyticsTree : Timber.Tree() {
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Accepts WARN, ERROR and ASSERT. DEBUG, VERBOSE and INFO return false.
     */
    override fun isLoggable(priority: Int): Boolean =
        priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashlytics.log("${tag ?: "Talnetro"}: $message")
        if (priority >= Log.ERROR) {
            // An ERROR with no throwable still records a non-fatal, built from the message.
            crashlytics.recordException(t ?: RuntimeException(message))
        } else if (t != null) {
            crashlytics.recordException(t)
        }
    }
}
