package app.logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. Warnings and errors also reach Crashlytics through the
 * planted CrashlyticsTree.
 */
object AppLogger {
    /** [message] is a format string for [args]. */
    fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    fun warning(t: Throwable, message: String) = Timber.w(t, message)

    fun log(t: Throwable, message: String) = Timber.w(t, message)

    fun error(t: Throwable, message: String) = Timber.e(t, message)

    fun e(t: Throwable, message: String) = Timber.e(t, message)

    fun logError(t: Throwable, message: String) = Timber.e(t, message)
}
