package app.di

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Forwards logs of WARN and above to Firebase Crashlytics.
 * Every message becomes a breadcrumb; ERROR/ASSERT are recorded as non-fatal exceptions, lower
 * levels only when a throwable is attached.
 */
class CrashlyticsTree : Y8.b_2() {
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Accepts WARN, ERROR and ASSERT. DEBUG, VERBOSE and INFO return false.
     */
    override fun d(priority: Int): Boolean =
        priority >= Log.WARN

    override fun e(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashlytics.log("${tag ?: "Talnetro"}: $message")
        if (priority >= Log.ERROR) {
            // An ERROR with no throwable still records a non-fatal, built from the message.
            crashlytics.recordException(t ?: RuntimeException(message))
        } else if (t != null) {
            crashlytics.recordException(t)
        }
    }
}
