package app.state

/**
 * The application's start-up state. The application holds it as prefetchScheduler, which must be
 * injected before the daily story prefetch is scheduled or cancelled.
 */
class AppStateHolder
